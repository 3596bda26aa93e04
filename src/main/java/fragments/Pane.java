package fragments;

public class Pane {
    private final PaneManager manager;

    public Pane(PaneManager manager) {
        this.manager = manager;
    }

    /**
     * The manager this pane sits in.
     */
    public PaneManager parentManager() {
        return manager;
    }
}
