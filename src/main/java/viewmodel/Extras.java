package viewmodel;

/**
 * What a factory may read when it creates a model; EMPTY holds nothing.
 */
public final class Extras {
    public static final Extras EMPTY = new Extras();
}
