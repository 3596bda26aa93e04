/*
 * Pairs a Resources object with a package name, both fixed at construction.
 */
package licenses;

import android.content.res.Resources;

public final class PackageResources {
    public final Resources resources;
    public final String packageName;

    public PackageResources(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }
}
