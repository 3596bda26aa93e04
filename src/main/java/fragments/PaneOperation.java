package fragments;

/**
 * A pending change to a pane, named in the manager's log.
 */
public class PaneOperation {
}
