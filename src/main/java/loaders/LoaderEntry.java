package loaders;

/**
 * e is the data, a0_2.k until a first value is set; c counts the active observers.
 */
public final class LoaderEntry {
    public final int id;
    public final licenses.LicenseLoader loader;
    public support.FlagHolder callbacks;
    public Object e = androidx.lifecycle.a0_2.k;
    public int c;

    public LoaderEntry(int id, licenses.LicenseLoader loader) {
        this.id = id;
        this.loader = loader;
    }
}
