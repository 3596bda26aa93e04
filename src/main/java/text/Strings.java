/*
 * String concatenation helpers; a null argument appears as "null" in the result.
 */
package text;

public final class Strings {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
