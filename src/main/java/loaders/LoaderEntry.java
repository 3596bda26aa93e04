package loaders;

/**
 * data is LiveData.NOT_SET until a first value is set; activeCount counts the active observers.
 */
public final class LoaderEntry {
    public final int id;
    public final licenses.LicenseLoader loader;
    public support.FlagHolder callbacks;
    public Object data = androidx.lifecycle.LiveData.NOT_SET;
    public int activeCount;

    public LoaderEntry(int id, licenses.LicenseLoader loader) {
        this.id = id;
        this.loader = loader;
    }
}
