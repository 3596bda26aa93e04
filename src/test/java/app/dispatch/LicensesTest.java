/*
 * Checks, under Robolectric, how a TaggedHolder obtained from a context handles package licenses.
 * The holder is reused for the same context and holds a LicensesClient. It resolves package names
 * through the package manager and hands out package resources. Unknown names fall back to the
 * caller's own package. The setup step installs one package before each test, so every test has
 * one known name and one unknown name to compare.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import licenses.LicensesClient;
import licenses.PackageResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicensesTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Robolectric resets the shadow package manager for each test, so the package is installed
     * again before every test method.
     */
    @Before
    public void installPackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.licensed";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void oneClientResolvesInstalledNamesAndFallsBackForUnknownOnes() {
        TaggedHolder holder = TaggedHolder.getInstance(context);
        // Asking again with the same context must give back the very same holder, not an equal
        // copy.
        assertSame(holder, TaggedHolder.getInstance(context));
        assertTrue(holder.first instanceof LicensesClient);
        assertEquals("org.example.licensed", holder.resolvePackageName("org.example.licensed"));
        // A name the package manager does not know comes back unchanged, rather than as null or as
        // an exception.
        assertEquals("org.example.missing", holder.resolvePackageName("org.example.missing"));
    }

    @Test
    public void packageResourcesFallBackToTheCallersOwn() {
        PackageResources found = TaggedHolder.getPackageResources(context, "org.example.licensed");
        assertEquals("org.example.licensed", found.packageName);
        // The installed package gets its own Resources object, distinct from the caller's.
        assertNotSame(context.getResources(), found.resources);
        PackageResources fallback = TaggedHolder.getPackageResources(context, "org.example.missing");
        // For a missing package, both the name and the Resources switch to the caller's own.
        assertEquals(context.getPackageName(), fallback.packageName);
        assertSame(context.getResources(), fallback.resources);
    }
}
