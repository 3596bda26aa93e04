// Stand-in for androidx.lifecycle.ViewModelStore (lifecycle-viewmodel is served only as an AAR): the
// models an owner keeps, by key.
package androidx.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    private final HashMap<String, ViewModel> models = new HashMap<>();

    public final ViewModel get(String key) {
        return models.get(key);
    }

    public final void put(String key, ViewModel model) {
        models.put(key, model);
    }
}
