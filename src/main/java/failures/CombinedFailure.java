/*
 * An unchecked exception that keeps two throwables, with a message joining both in order as "A,
 * then B".
 */
package failures;

public final class CombinedFailure extends RuntimeException {
    public final Throwable first;
    public final Throwable second;

    public CombinedFailure(Throwable first, Throwable second) {
        super(first + ", then " + second);
        this.first = first;
        this.second = second;
    }
}
