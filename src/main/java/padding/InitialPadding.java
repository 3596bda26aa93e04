package padding;

/**
 * A view's padding before insets were applied; start and end as laid out left to right.
 */
public final class InitialPadding {
    public final int start;
    public final int end;
    public final int bottom;

    public InitialPadding(int start, int end, int bottom) {
        this.start = start;
        this.end = end;
        this.bottom = bottom;
    }
}
