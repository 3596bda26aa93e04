// Stand-in for the lifecycle library's shrunk LiveData class: k is the marker that a loader entry's data
// holds until a first value is set.
package androidx.lifecycle;

public final class a0_2 {
    public static final Object k = new Object();
}
