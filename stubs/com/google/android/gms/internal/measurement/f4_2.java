// Stand-in for a shrunk Play services helper: the null check on an argument.
package com.google.android.gms.internal.measurement;

public final class f4_2 {
    public static void k(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
