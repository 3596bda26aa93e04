/*
 * Wraps a Class in a new ClassRef on each call.
 */
package runtime;

public final class ClassRefs {
    public static ClassRef of(Class type) {
        return new ClassRef(type);
    }
}
