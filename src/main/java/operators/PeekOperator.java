package operators;

/**
 * action is a functions.ValueConsumer for a value peek, or an errors.ErrorConsumer for an error peek.
 */
public final class PeekOperator {
    public final Object action;

    public PeekOperator(Object action) {
        this.action = action;
    }
}
