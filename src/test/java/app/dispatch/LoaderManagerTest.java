/*
 * Tests a TaggedHolder built from an owner that is both a lifecycle owner and a ViewModelStore
 * owner. Its second member is a LoaderStore kept in the owner's ViewModelStore, so every holder
 * made from the same owner shares that store. The dump test fills the store's entries by hand and
 * compares the full text output line by line. The holder's toString is checked against the
 * identity hashes of the holder and the owner.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import licenses.LicenseLoader;
import loaders.LoaderEntry;
import loaders.LoaderStore;
import support.FlagHolder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class LoaderManagerTest {
    /**
     * A minimal owner with a real ViewModelStore; its getLifecycle returns null, and the holders
     * below are still built from it without failing.
     */
    static final class Owner implements LifecycleOwner, ViewModelStoreOwner {
        final ViewModelStore store = new ViewModelStore();

        @Override
        public Lifecycle getLifecycle() {
            return null;
        }

        @Override
        public ViewModelStore getViewModelStore() {
            return store;
        }
    }

    @Test
    public void holdersOfOneOwnerShareItsLoaderStore() {
        Owner owner = new Owner();
        TaggedHolder holder = TaggedHolder.fromOwner(owner);
        // fromOwner sets the kind tag to 29 and keeps the owner itself as first.
        assertEquals(29, holder.kind);
        assertSame(owner, holder.first);
        assertSame(holder.second, TaggedHolder.fromOwner(owner).second);
        // The store sits under the ViewModelProvider default-key prefix followed by the
        // LoaderStore class name, which is how a second fromOwner call finds the same instance.
        assertSame(holder.second, owner.store.get("androidx.lifecycle.ViewModelProvider.DefaultKey:loaders.LoaderStore"));
        // A different owner has a different ViewModelStore, so it gets a fresh LoaderStore.
        assertNotSame(holder.second, TaggedHolder.fromOwner(new Owner()).second);
    }

    @Test(expected = ClassCastException.class)
    public void anOwnerWithoutAStoreIsRefused() {
        // The lambda can only implement a single-method owner type, so it has no ViewModelStore
        // and fromOwner fails when casting it.
        TaggedHolder.fromOwner(() -> null);
    }

    @Test
    public void dumpPrintsTheEntriesLeftAfterARemoval() {
        Owner owner = new Owner();
        TaggedHolder holder = TaggedHolder.fromOwner(owner);
        StringWriter empty = new StringWriter();
        holder.dump("", new PrintWriter(empty));
        // With no entries, dump writes nothing at all, not even the "Loaders:" header.
        assertEquals("", empty.toString());

        LoaderStore store = (LoaderStore) holder.second;
        LicenseLoader first = new LicenseLoader();
        first.id = 1;
        first.listener = "listener";
        first.started = true;
        LoaderEntry one = new LoaderEntry(1, first);
        one.callbacks = new FlagHolder(null, true);
        one.data = "data";
        one.activeCount = 1;
        LicenseLoader second = new LicenseLoader();
        second.id = 5;
        second.reset = true;
        second.task = "task";
        LoaderEntry five = new LoaderEntry(5, second);
        // Entries go in as 5, 3, 1 and entry 3 is then removed; the expected text lists #1 before
        // #5 with no #3, so dump walks the remaining ids in ascending order.
        store.entries.put(5, five);
        store.entries.put(3, new LoaderEntry(3, new LicenseLoader()));
        store.entries.put(1, one);
        store.entries.remove(3);

        StringWriter out = new StringWriter();
        holder.dump("> ", new PrintWriter(out));
        // Each entry block is indented two spaces past the prefix, its fields four, and its
        // loader's fields six. Entry 1 has a started loader, so its loader prints the
        // mStarted/mContentChanged line; it also has callbacks, printed with mDeliveredData=true,
        // and its data prints as simple class name and identity hash in braces. Entry 5 has no
        // callbacks, so that line is absent. Its reset loader prints the mAbandoned/mReset and
        // mTask lines, and its null data prints as "null}".
        String expected = "> Loaders:\n"
                + ">   #1: " + one + "\n"
                + ">     mId=1 mArgs=null\n"
                + ">     mLoader=" + first + "\n"
                + ">       mId=1 mListener=listener\n"
                + ">       mStarted=true mContentChanged=false mProcessingChange=false\n"
                + ">     mCallbacks=" + one.callbacks + "\n"
                + ">       mDeliveredData=true\n"
                + ">     mData=String{" + Integer.toHexString(System.identityHashCode("data")) + "}\n"
                + ">     mStarted=true\n"
                + ">   #5: " + five + "\n"
                + ">     mId=5 mArgs=null\n"
                + ">     mLoader=" + second + "\n"
                + ">       mId=5 mListener=null\n"
                + ">       mAbandoned=false mReset=true\n"
                + ">       mTask=task waiting=false\n"
                + ">     mData=null}\n"
                + ">     mStarted=false\n";
        // Line separators are normalised to \n so the comparison holds on any platform.
        assertEquals(expected, out.toString().replace(System.lineSeparator(), "\n"));
        // toString nests the owner's short tag, simple name and identity hash, inside
        // "LoaderManager{" plus the holder's own identity hash.
        assertEquals("LoaderManager{" + Integer.toHexString(System.identityHashCode(holder)) + " in Owner{"
                + Integer.toHexString(System.identityHashCode(owner)) + "}}", holder.toString());
    }
}
