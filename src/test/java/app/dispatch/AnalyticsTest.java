/*
 * Robolectric tests of the TaggedHolder behaviour expected for three constructor kinds. Kind 13
 * should forward only non-empty user-property sets to the listener registered under its name. Kind
 * 14 should route received events to one of two receivers by their origin. A kind-15 holder
 * wrapped again should report the platform from a string resource.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;

import analytics.AnalyticsConnection;
import connectors.EventNameListener;
import crashreport.BreadcrumbReceiver;
import measurement.EventSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The Robolectric application context, used directly and as the base of a wrapped context.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlyTheFiamListenerGetsANonEmptySet() {
        List<Set> fiam = new ArrayList<>();
        List<Set> other = new ArrayList<>();
        AnalyticsConnection connection = new AnalyticsConnection();
        connection.listeners.put("fiam", (EventNameListener) fiam::add);
        connection.listeners.put("other", (EventNameListener) other::add);
        Set<String> names = Set.of("first_open");
        // Covers two registered names, one unregistered name and the empty name, and each sends a
        // non-empty, an empty and a null set.
        for (String name : new String[] {"fiam", "other", "unknown", ""}) {
            TaggedHolder handle = new TaggedHolder(13, name, connection);
            handle.forwardUserProperties(names);
            handle.forwardUserProperties(Set.of());
            handle.forwardUserProperties(null);
        }
        // Only the non-empty set sent under "fiam" should arrive, and only once; empty and null
        // sets reach no listener.
        assertEquals(List.of(names), fiam);
        // The "other" listener is registered but is expected to receive nothing.
        assertEquals(List.of(), other);
    }

    /**
     * Builds an event with a "name" entry and, only when an origin is given, a nested "params"
     * Bundle whose "_o" holds that origin.
     */
    static Bundle event(String name, String origin) {
        Bundle event = new Bundle();
        event.putString("name", name);
        if (origin != null) {
            Bundle params = new Bundle();
            params.putString("_o", origin);
            event.putBundle("params", params);
        }
        return event;
    }

    @Test
    public void eventsGoByTheirOrigin() {
        List<String> breadcrumbs = new ArrayList<>();
        List<String> sunk = new ArrayList<>();
        // Each receiver records name/origin, so the assertions show which event went where.
        BreadcrumbReceiver crumbs = (params, name) -> breadcrumbs.add(name + "/" + params.getString("_o"));
        EventSink sink = (params, name) -> sunk.add(name + "/" + params.getString("_o"));
        TaggedHolder listener = new TaggedHolder(14, crumbs, sink);
        listener.onEventReceived(1, event("crash", "clx"));
        // An origin other than "clx" is expected to reach the sink.
        listener.onEventReceived(2, event("purchase", "app"));
        // With no params Bundle, the event is still expected at the sink, recorded as open/null.
        listener.onEventReceived(3, event("open", null));
        // An event without a name is expected to be dropped, even with the "clx" origin.
        listener.onEventReceived(4, event(null, "clx"));
        // With a null sink, an event of another origin is expected to be dropped without an error.
        new TaggedHolder(14, crumbs, null).onEventReceived(5, event("lost", "app"));
        assertEquals(List.of("crash/clx"), breadcrumbs);
        assertEquals(List.of("purchase/app", "open/null"), sunk);
    }

    @Test
    public void platformIsUnityWhenTheVersionStringExists() {
        Resources appResources = context.getResources();
        // A context whose resources report exactly one string resource, found only by that name,
        // type and this app's package.
        Context unity = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return new Resources(appResources.getAssets(), appResources.getDisplayMetrics(), appResources.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String type, String packageName) {
                        // Returns 42 only for the exact name, type and package, and 0 otherwise,
                        // which getIdentifier uses for not found.
                        return name.equals("com.google.firebase.crashlytics.unity_version") && type.equals("string")
                                && packageName.equals(context.getPackageName()) ? 42 : 0;
                    }

                    @Override
                    public String getString(int id) {
                        // Maps that id back to the version text; any other id gives null.
                        return id == 42 ? "2022.3.1f1" : null;
                    }
                };
            }
        };
        // Wrapping the kind-15 holder in another TaggedHolder is expected to give kind 27, with
        // the platform name as first and the resource's version text as second.
        TaggedHolder platform = new TaggedHolder(new TaggedHolder(15, unity));
        assertEquals(27, platform.kind);
        assertEquals("Unity", platform.first);
        assertEquals("2022.3.1f1", platform.second);

        // The plain application context has no such resource, so both values are expected to be
        // null.
        TaggedHolder none = new TaggedHolder(new TaggedHolder(15, context));
        assertNull(none.first);
        assertNull(none.second);
    }
}
