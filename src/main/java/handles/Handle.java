package handles;

/**
 * A subscription that can be disposed.
 */
public interface Handle {
    void dispose();
}
