package windowrules;

public class Rule {
    private final String tag;

    public Rule(String tag) {
        this.tag = tag;
    }

    /**
     * The rule's tag, null when it has none.
     */
    public String tag() {
        return tag;
    }
}
