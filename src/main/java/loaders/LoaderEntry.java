package loaders;

/**
 * e is the data, LiveData.NOT_SET until a first value is set; c counts the active observers.
 */
public final class LoaderEntry {
    public final int id;
    public final licenses.LicenseLoader loader;
    public support.FlagHolder callbacks;
    public Object e = androidx.lifecycle.LiveData.NOT_SET;
    public int c;

    public LoaderEntry(int id, licenses.LicenseLoader loader) {
        this.id = id;
        this.loader = loader;
    }
}
