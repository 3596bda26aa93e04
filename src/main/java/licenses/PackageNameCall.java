package licenses;

import android.content.pm.PackageManager;

import java.util.concurrent.Callable;

/**
 * The licences service that the real client asks lives in Google Play services, a host these machines
 * lack; the call asks the client's PackageManager instead. It answers the installed package's name, or
 * fails with NameNotFoundException.
 */
public final class PackageNameCall implements Callable<String> {
    private final LicensesClient client;
    private final String packageName;

    public PackageNameCall(LicensesClient client, String packageName) {
        this.client = client;
        this.packageName = packageName;
    }

    @Override
    public String call() throws PackageManager.NameNotFoundException {
        return client.context.getPackageManager().getPackageInfo(packageName, 0).packageName;
    }
}
