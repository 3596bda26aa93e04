package rpc;

/**
 * Compared by identity: two keys with one name are distinct.
 */
public final class AttributeKey {
    public final String name;

    public AttributeKey(String name) {
        this.name = name;
    }
}
