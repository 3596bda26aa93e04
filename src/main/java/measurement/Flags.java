package measurement;

/**
 * A measurement setting with its default; get gives the value a config sets, or the default.
 */
public final class Flags {
    public static final Flags CLASSIFY_TRIGGER_ERRORS = new Flags(true);
    public static final Flags MAX_TRIGGER_RETRY = new Flags(16);
    private final Object defaultValue;

    private Flags(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get(Object configured) {
        return configured != null ? configured : defaultValue;
    }
}
