// Stand-in for lifecycle-livedata-core's LiveData, served only as an AAR: NOT_SET is the marker that a
// loader entry's data holds until a first value is set.
package androidx.lifecycle;

public abstract class LiveData {
    public static final Object NOT_SET = new Object();
}
