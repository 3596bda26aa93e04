package providers;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import java.util.function.Supplier;

public final class ModelProvider {
    private final ViewModelStore store;
    private final Supplier<? extends ViewModel> factory;

    public ModelProvider(ViewModelStore store, Supplier<? extends ViewModel> factory, viewmodel.Extras extras) {
        this.store = store;
        this.factory = factory;
    }

    /**
     * The model the store holds under key when it is of the class, else a new one from the factory,
     * put there.
     */
    public ViewModel get(runtime.ClassRef classRef, String key) {
        ViewModel model = store.get(key);
        if (!classRef.type.isInstance(model)) {
            model = factory.get();
            store.put(key, model);
        }
        return model;
    }
}
