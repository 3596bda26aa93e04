/*
 * A ViewModel holding loader entries by int id in an IntKeyArray; FACTORY builds a new, empty
 * store on each call.
 */
package loaders;

import androidx.lifecycle.ViewModel;

import java.util.function.Supplier;

public final class LoaderStore extends ViewModel {
    public static final Supplier<LoaderStore> FACTORY = LoaderStore::new;
    public final collection.IntKeyArray entries = new collection.IntKeyArray();
}
