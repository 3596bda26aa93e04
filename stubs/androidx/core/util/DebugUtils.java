// Stand-in for androidx.core's DebugUtils, served only as an AAR: writes an object as its simple class
// name, '{' and its identity hash in hex (the caller closes the brace), or "null".
package androidx.core.util;

public final class DebugUtils {
    public static void buildShortClassTag(Object value, StringBuilder sb) {
        if (value == null) {
            sb.append("null");
            return;
        }
        sb.append(value.getClass().getSimpleName()).append('{').append(Integer.toHexString(System.identityHashCode(value)));
    }
}
