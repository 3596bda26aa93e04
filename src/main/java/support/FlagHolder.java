/*
 * Pairs an owner object with a mutable boolean flag.
 */
package support;

public final class FlagHolder {
    public final Object owner;
    public boolean flag;

    public FlagHolder(Object owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }
}
