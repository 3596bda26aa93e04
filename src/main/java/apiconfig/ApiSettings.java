/*
 * Holds API client settings; DEFAULT is one shared instance with no fields.
 */
package apiconfig;

public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();
}
