// Stand-in for a shrunk Play services helper: writes an object as its simple class name, '{' and its
// identity hash in hex (the caller closes the brace), or "null".
package com.google.android.gms.internal.measurement;

public final class h5_2 {
    public static void b(Object value, StringBuilder sb) {
        if (value == null) {
            sb.append("null");
            return;
        }
        sb.append(value.getClass().getSimpleName()).append('{').append(Integer.toHexString(System.identityHashCode(value)));
    }
}
