package licenses;

import android.content.Context;

import tasks.PendingTask;

public final class LicensesClient {
    public static final apis.ApiDescriptor API = new apis.ApiDescriptor("OssLicensesService.API");
    public final Context context;

    public LicensesClient(Context context, Object activity, apis.ApiDescriptor api, Object options, apiconfig.ApiSettings settings) {
        this.context = context;
    }

    /**
     * Runs the call off the calling thread; the task completes with its result or its failure.
     */
    public PendingTask execute(int method, PackageNameCall call) {
        PendingTask task = new PendingTask();
        new Thread(() -> {
            try {
                task.complete(call.call(), null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        }).start();
        return task;
    }
}
