package resources;

import android.content.Context;

public final class ResourceIds {
    /**
     * The id of the named resource in the context's own package, 0 when there is none.
     */
    public static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
