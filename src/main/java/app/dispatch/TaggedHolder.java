/*
 * Holds two untyped slots, first and second, whose meaning is fixed by the integer kind chosen at
 * construction, and routes observer, insets, analytics, cancel and lifecycle callbacks through
 * them. Each method casts the slots to the types it expects, so a holder only works with the
 * methods that match the constructor and kind that filled it; a mismatch fails with
 * ClassCastException. Some kinds pair an upstream and a downstream, as the stream callbacks do
 * with first as the downstream observer. Others keep mutable state across calls: putEntry then
 * getOrBuildMap, getOrCreateList then findAssignableTargets, and the pane callback list that the
 * dispatch methods walk and onViewRemoved prunes.
 */
package app.dispatch;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.core.util.DebugUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.datepicker.TaggedRunnable;
import com.google.common.base.Preconditions;

import io.reactivex.rxjava3.exceptions.Exceptions;

import reactive.ResultObserver;
import reactive.StreamObserver;

import appui.HostActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import viewutil.ViewHelper;

import observers.HandleRef;
import observers.HandleSlot;

import fragments.CallbackEntry;
import fragments.Pane;
import fragments.PaneOperation;

import measurement.DelayedTask;
import measurement.EventSink;
import measurement.Flags;
import measurement.MeasurementLog;
import measurement.MeasurementService;
import measurement.PersistedState;
import measurement.TriggerRegistrar;
import measurement.TriggerUri;

import windowrules.Rule;

import viewcompat.InsetsImpl;
import viewcompat.InsetsListener;
import viewcompat.InsetsSnapshot;

import rpc.CallStatus;
import rpc.ScheduledRunnable;

import tasks.ListenerEntry;
import tasks.PendingTask;

/**
 * Multi-purpose holder; the role it plays is selected by {@code kind}.
 */
public final class TaggedHolder implements reactive.CompletionObserver, InsetsListener, analytics.ConnectorListener, ResultObserver, signals.CancelListener, StreamObserver, analytics.ConnectorHandle {

    /**
     * Lazily created shared holder of kind 19, set only by getInstance.
     */
    public static TaggedHolder instance;
    /**
     * Selects the role; the switch statements in the callback methods and toString branch on it,
     * and unmatched kinds fall to their default branch.
     */
    public final int kind;
    public Object first;
    public Object second;

    public TaggedHolder(int kind, Object first) {
        this.kind = kind;
        this.first = first;
        this.second = null;
    }

    /**
     * Kinds 2, 21 and 23 get special slot setup; any other kind falls to the default branch and
     * gets an AtomicReference plus an empty CompactMap. Kind 2 prepares the name list and map used
     * by getOrCreateList and findAssignableTargets, kind 21 the set and tag map used by setRules,
     * and kind 23 leaves both slots null.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.first = new ArrayList();
                this.second = new HashMap();
                break;
            case 21:
                this.first = new collection.CompactSet(null);
                this.second = new HashMap();
                break;
            case 23:
                break;
            default:
                this.first = new AtomicReference();
                this.second = new collection.CompactMap(0);
                break;
        }
    }

    /**
     * Only the first caller's context is used; later calls return the same holder whatever context
     * they pass. The holder is stored in instance before its client is built, and the client is
     * built from the application context kept in second rather than from the passed context.
     */
    public static TaggedHolder getInstance(Context context) {
        if (instance == null) {
            TaggedHolder holder = new TaggedHolder(context);
            instance = holder;
            Context applicationContext = (Context) holder.second;
            apiconfig.ApiSettings settings = apiconfig.ApiSettings.DEFAULT;
            apis.ApiDescriptor api = licenses.LicensesClient.API;
            holder.first = new licenses.LicensesClient(applicationContext, null, api, null, settings);
        }
        return instance;
    }

    /**
     * Returns the target package's resources paired with its name. If the package manager does not
     * know the name, it falls back to the calling app's own resources and package name, so callers
     * always get a usable pair and never see the exception.
     */
    public static licenses.PackageResources getPackageResources(Context context, String packageName) {
        try {
            Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(packageName);
            return new licenses.PackageResources(resourcesForApplication, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A null name is rendered as "null".
            Log.w("OssLicenses", "Unable to get resources for " + packageName + ", using local resources.");
            return new licenses.PackageResources(context.getResources(), context.getPackageName());
        }
    }

    /**
     * Keeps the application context of the given context, not the context itself; first stays null
     * until getInstance fills it with the client.
     */
    public TaggedHolder(Context context) {
        this.kind = 19;
        this.second = context.getApplicationContext();
    }

    /**
     * The owner must also implement ViewModelStoreOwner, otherwise the cast throws before any
     * holder is built.
     */
    public static TaggedHolder fromOwner(LifecycleOwner source) {
        return new TaggedHolder(source, ((ViewModelStoreOwner) source).getViewModelStore());
    }

    /**
     * The status must be non-null and fails with a NullPointerException whose message is "status";
     * second may be null.
     */
    public TaggedHolder(CallStatus status, Object second) {
        this.kind = 25;
        Preconditions.checkNotNull(status, "status");
        this.first = status;
        this.second = second;
    }

    public TaggedHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Values are assigned by parameter name, so the second argument lands in second and the third
     * in first; the flag is not stored.
     */
    public TaggedHolder(int kind, Object second, Object first, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Only second is set; first keeps its default of null.
     */
    public TaggedHolder(int kind, Object second, boolean flag) {
        this.kind = kind;
        this.second = second;
    }

    public TaggedHolder(Object outer, Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The future is checked for null but the runnable is not; cancelTask later relies on both
     * being present.
     */
    public TaggedHolder(ScheduledRunnable runnable, ScheduledFuture scheduledFuture) {
        this.kind = 26;
        this.first = runnable;
        Preconditions.checkNotNull(scheduledFuture, "future");
        this.second = scheduledFuture;
    }

    /**
     * The callback list is copy-on-write, so the dispatch loops iterate a snapshot and
     * onViewRemoved can remove entries while a loop over the same list is running.
     */
    public TaggedHolder(fragments.PaneManager manager) {
        this.kind = 10;
        this.second = manager;
        this.first = new CopyOnWriteArrayList();
    }

    /**
     * first stays null here, so onCancel, which ends the animator held in first, needs a holder
     * built by another constructor.
     */
    public TaggedHolder(Animator animator) {
        this.kind = 9;
        this.first = null;
        this.second = animator;
    }

    /**
     * other.first must be a Context. The string-resource probe runs first; when it finds a
     * resource id, the asset probe is skipped entirely.
     */
    public TaggedHolder(TaggedHolder other) {
        this.kind = 27;

        // first ends up as the platform name and second as its version, which is null when no
        // version resource exists. Both are null when neither probe matches.
        int resourceId = resources.ResourceIds.find((Context) other.first, "com.google.firebase.crashlytics.unity_version", "string");
        // find returns 0 when no such resource exists, which sends control to the asset probe.
        if (resourceId != 0) {
            this.first = "Unity";
            this.second = ((Context) other.first).getResources().getString(resourceId);
            String msg = text.Strings.concat("Unity Editor version is: ", (String) this.second);
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", msg, null);
            }
        } else {
            boolean flutterFound = false;
            // A null asset manager leaves flutterFound false, which leads to the branch that sets
            // both slots to null.
            if (((Context) other.first).getAssets() != null) {
                try {
                    // Only whether the asset opens matters; the stream is closed at once and never
                    // read, and any IOException counts as absent.
                    InputStream notices = ((Context) other.first).getAssets().open("flutter_assets/NOTICES.Z");
                    if (notices != null) {
                        notices.close();
                    }
                    flutterFound = true;
                } catch (IOException e) {
                    // not a Flutter build
                }
            }
            if (flutterFound) {
                this.first = "Flutter";
                this.second = null;
                String msg = "Development platform is: Flutter";
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", msg, null);
                }
            } else {
                this.first = null;
                this.second = null;
            }
        }
    }

    /**
     * Starts a builder over a base attribute set with no pending overrides; putEntry adds
     * overrides and getOrBuildMap merges them.
     */
    public TaggedHolder(rpc.AttributeSet attributes) {
        this.kind = 24;
        this.first = attributes;
        this.second = null;
    }

    /**
     * A null store fails in checkParam. The provider returns the LoaderStore already registered in
     * this store under the default key plus the class's qualified name, creating it through the
     * factory only on the first request, so holders built on the same store share one LoaderStore.
     */
    public TaggedHolder(LifecycleOwner owner, ViewModelStore store) {
        this.kind = 29;
        this.first = owner;
        runtime.NullChecks.checkParam(store, "store");
        viewmodel.Extras extras = viewmodel.Extras.EMPTY;
        runtime.NullChecks.checkParam(extras, "defaultCreationExtras");
        providers.ModelProvider provider = new providers.ModelProvider(store, loaders.LoaderStore.FACTORY, extras);
        runtime.ClassRef classRef = runtime.ClassRefs.of(loaders.LoaderStore.class);
        String name = classRef.qualifiedName();
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        this.second = (loaders.LoaderStore) provider.get(classRef, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
    }

    @Override
    public void dispatchComplete() {
        // Kind 0 completes a CompletionObserver and kind 6 a ResultObserver; every other kind,
        // including 7, treats first as a StreamObserver.
        switch (this.kind) {
            case 0:
                ((reactive.CompletionObserver) this.first).dispatchComplete();
                return;
            case 6:
                ((ResultObserver) this.first).dispatchComplete();
                return;
            default:
                ((StreamObserver) this.first).dispatchComplete();
                return;
        }
    }

    @Override
    public void dispatchNext(handles.Handle handle) {
        // Kind 0 hands the handle to the receiver in second rather than downstream, kinds 6 and 7
        // store it in the slot or reference held in second, and all other kinds pass it to the
        // downstream observer in first.
        switch (this.kind) {
            case 0:
                ((handles.HandleReceiver) this.second).receive(handle);
                return;
            case 6:
                disposal.HandleSlots.assign((HandleSlot) this.second, handle);
                return;
            case 7:
                disposal.HandleSlots.assign((HandleRef) this.second, handle);
                return;
            case 17:
                ((StreamObserver) this.first).dispatchNext(handle);
                return;
            default:
                ((StreamObserver) this.first).dispatchNext(handle);
                return;
        }
    }

    @Override
    public void dispatchValue(Object value) {
        // Kinds 6, 7 and 17 forward the value unchanged; the default branch runs the peek
        // operator's action on it first.
        switch (this.kind) {
            case 6:
                ((ResultObserver) this.first).dispatchValue(value);
                return;
            case 7:
                ((ResultObserver) this.first).dispatchValue(value);
                return;
            case 17:
                ((StreamObserver) this.first).dispatchValue(value);
                return;
            default:
                StreamObserver observer = (StreamObserver) this.first;
                // If the action throws, a fatal error is rethrown by throwIfFatal, otherwise the
                // error goes downstream through onError and the value is not delivered. Example:
                // an action that throws on the value 3 turns that emission into a terminal error.
                try {
                    ((functions.ValueConsumer) ((operators.PeekOperator) this.second).action).accept(value);
                } catch (Throwable error) {
                    Exceptions.throwIfFatal(error);
                    observer.onError(error);
                    return;
                }
                observer.dispatchValue(value);
                return;
        }
    }

    /**
     * first is the listener name and second the connection. The set is registered only when the
     * name is non-empty, has a non-null listener in the map, equals "fiam", and the set is
     * non-null and non-empty; for example, the name "other" or an empty set returns without
     * effect.
     */
    @Override
    public void forwardUserProperties(Set set) {
        analytics.AnalyticsConnection connection = (analytics.AnalyticsConnection) this.second;
        String name = (String) this.first;
        ConcurrentHashMap listeners = connection.listeners;
        if (!name.isEmpty() && listeners.containsKey(name)) {
            if (listeners.get(name) == null) {
                return;
            }
            if (!name.equals("fiam") || set == null || set.isEmpty()) {
                return;
            }
            ((connectors.EventNameListener) listeners.get(name)).register(set);
            return;
        }
    }

    /**
     * Overrides from putEntry win over the base set: a base entry is copied in only when its key
     * is absent from the pending map, and keys are compared by identity. Example: base {k1=a,
     * k2=b} with a pending {k1=c} yields {k1=c, k2=b}. The merged set then replaces first and
     * second is cleared, so later calls return the same instance until putEntry starts a new
     * pending map.
     */
    public rpc.AttributeSet getOrBuildMap() {
        if (this.second != null) {
            for (Map.Entry entry : (Set<Map.Entry>) ((rpc.AttributeSet) this.first).entries.entrySet()) {
                if (!((IdentityHashMap) this.second).containsKey(entry.getKey())) {
                    ((IdentityHashMap) this.second).put((rpc.AttributeKey) entry.getKey(), entry.getValue());
                }
            }
            this.first = new rpc.AttributeSet((IdentityHashMap) this.second);
            this.second = null;
        }
        return (rpc.AttributeSet) this.first;
    }

    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        // first carries the bottom sheet behavior as its owner and a flag for gesture handling;
        // second holds the view's initial padding, which every pass starts from so repeated inset
        // passes do not accumulate.
        support.FlagHolder holder = (support.FlagHolder) this.first;
        padding.InitialPadding initial = (padding.InitialPadding) this.second;
        int start = initial.start;
        int end = initial.end;
        int bottom = initial.bottom;
        InsetsImpl impl = insets.impl;
        graphics.InsetValues systemBars = impl.insetsOf(WindowInsets.Type.systemBars());
        graphics.InsetValues gestures = impl.insetsOf(WindowInsets.Type.mandatorySystemGestures());
        BottomSheetBehavior behavior = (BottomSheetBehavior) holder.owner;
        int insetTop = systemBars.top;
        int insetRight = systemBars.right;
        int insetLeft = systemBars.left;
        // The top system-bar inset is recorded on every pass, whichever padding and margin options
        // are enabled.
        behavior.insetTop = insetTop;
        boolean rtl = ViewHelper.isRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean padBottom = behavior.paddingBottomSystemWindowInsets;
        if (padBottom) {
            // The bottom inset is stored on the behavior and then added to the initial bottom
            // padding; for example, an inset of 48 with an initial bottom of 8 gives 56.
            paddingBottom = (behavior.insetBottom = insets.systemBottom()) + bottom;
        }
        if (behavior.paddingLeftSystemWindowInsets) {
            // In right-to-left layouts the left edge is the end side, so the initial end padding
            // is used; for example, in left-to-right layout a start of 16 and a left inset of 24
            // gives 40.
            paddingLeft = (rtl ? end : start) + insetLeft;
        }
        if (behavior.paddingRightSystemWindowInsets) {
            paddingRight = (!rtl ? end : start) + insetRight;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        // Margins take the raw inset with no initial value added, and each is written only when it
        // differs, so setLayoutParams runs only when at least one margin actually changed.
        if (behavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != insetLeft) {
            layoutParams.leftMargin = insetLeft;
            marginsChanged = true;
        }
        if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != insetRight) {
            layoutParams.rightMargin = insetRight;
            marginsChanged = true;
        }
        if (behavior.marginTopSystemWindowInsets && layoutParams.topMargin != systemBars.top) {
            layoutParams.topMargin = systemBars.top;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }
        // Top padding is kept as it is; only left, right and bottom follow the insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean handleGestures = holder.flag;
        if (handleGestures) {
            behavior.gestureInsetBottom = gestures.bottom;
        }
        // behavior.updatePeekHeight() runs only when bottom padding or gesture handling is enabled.
        if (!padBottom && !handleGestures) {
            return insets;
        }
        behavior.updatePeekHeight();
        return insets;
    }

    @Override
    public void onEventReceived(int id, Bundle bundle) {
        // Logged only at verbose level, but the message string is built on every call.
        String message = "Analytics listener received message. ID: " + id + ", Extras: " + bundle;
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        // Events without a name are ignored. A missing params bundle is replaced by an empty one,
        // so its origin is null and the event goes to the sink in second.
        String name = bundle.getString("name");
        if (name != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                params = new Bundle();
            }
            String origin = params.getString("_o");
            // Only events whose "_o" origin is "clx" go to the breadcrumb receiver in first;
            // everything else goes to the sink in second, and a null receiver drops the event.
            events.EventReceiver receiver = origin == null || !origin.equals("clx") ? (EventSink) this.second : (crashreport.BreadcrumbReceiver) this.first;
            if (receiver != null) {
                receiver.onEvent(params, name);
            }
        }
    }

    public void startActivityWithUri(Context context, Uri uri) {
        // The held intent is reused, so each call overwrites its data URI before starting it with
        // the options bundle in second.
        Intent intent = (Intent) this.first;
        intent.setData(uri);
        context.startActivity(intent, (Bundle) this.second);
    }

    /**
     * first is the URI that failed and second the registrar. The registrar is marked not
     * registering before the failure is classified, and the outcome stays 2 unless the
     * classification flag is enabled and the failure has a message.
     */
    public void onRegisterTriggerFailed(Throwable failure) {
        TriggerUri uri = (TriggerUri) this.first;
        TriggerRegistrar registrar = (TriggerRegistrar) this.second;
        registrar.checkThread();
        registrar.registering = false;
        MeasurementService service = (MeasurementService) registrar.service;
        measurement.MeasurementConfig config = service.config;
        MeasurementLog log = service.log;
        // 1 = retry later, 2 = retry with growing delay, 3 = drop
        int outcome = 2;
        if (config.isEnabled(null, Flags.CLASSIFY_TRIGGER_ERRORS)) {
            String message = failure.getMessage();
            registrar.inBackground = false;
            if (message != null) {
                // Illegal-state failures, messages mentioning garbage collection and the named
                // service-unavailable exception get outcome 1, with the background marker set when
                // the message contains "Background". A SecurityException whose message does not
                // end with READ_DEVICE_CONFIG gets 3, and anything else keeps 2.
                if (!(failure instanceof IllegalStateException) && !message.contains("garbage collected")
                        && !failure.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    if ((failure instanceof SecurityException) && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3;
                    }
                } else {
                    if (message.contains("Background")) {
                        registrar.inBackground = true;
                    }
                    outcome = 1;
                }
            }
        }
        int step = outcome - 1;
        // Outcome 1 queues the URI and resets the delay but schedules nothing, so the URI waits
        // for some later registration pass.
        if (step == 0) {
            MeasurementService.ensureInitialized(log);
            log.warningLog.log("registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", MeasurementLog.safeArg(service.identity().appId()), MeasurementLog.safeArg(failure.toString()));
            registrar.retryDelay = 1;
            registrar.pendingUris().add(uri);
            return;
        }
        // Outcome 3 logs the failure, persists the URI's source and timestamp through
        // persistTriggerUri, resets the delay and moves straight on to the next URI.
        if (step != 1) {
            MeasurementService.ensureInitialized(log);
            log.errorLog.log("registerTriggerAsync failed. Dropping URI. App ID, Throwable", MeasurementLog.safeArg(service.identity().appId()), failure);
            persistTriggerUri();
            registrar.retryDelay = 1;
            registrar.registerNext();
            return;
        }
        registrar.pendingUris().add(uri);
        int maxDelay = ((Integer) Flags.MAX_TRIGGER_RETRY.get(null)).intValue();
        // Once the delay passes the flag's maximum it is reset to 1 and no retry is scheduled,
        // though the URI stays queued. Example with a maximum of 8: successive failures schedule
        // after 1, 2, 4 and 8 seconds, and the next failure, with the delay at 16, resets instead.
        if (registrar.retryDelay > maxDelay) {
            registrar.retryDelay = 1;
            MeasurementService.ensureInitialized(log);
            log.warningLog.log("registerTriggerAsync failed. May try later. App ID, throwable", MeasurementLog.safeArg(service.identity().appId()), MeasurementLog.safeArg(failure.toString()));
            return;
        }
        MeasurementService.ensureInitialized(log);
        log.warningLog.logDetail("registerTriggerAsync failed. App ID, delay in seconds, throwable", MeasurementLog.safeArg(service.identity().appId()), MeasurementLog.safeArg(String.valueOf(registrar.retryDelay)), MeasurementLog.safeArg(failure.toString()));
        // The retry task is created once and reused for every later schedule.
        if (registrar.retryTask == null) {
            registrar.retryTask = new DelayedTask(registrar, service, 1);
        }
        // The retry is scheduled with the current delay in milliseconds, and the delay is doubled
        // only after scheduling.
        registrar.retryTask.schedule(registrar.retryDelay * 1000L);
        registrar.retryDelay *= 2;
    }

    // Stores the source and timestamp of the held trigger URI.
    public void persistTriggerUri() {
        // Sources act as keys, so a URI whose source is already present replaces that source's
        // timestamp. The sparse array is then flattened into two parallel arrays in key order, so
        // index i of each belongs together; for example {3=100, 5=200} becomes sources [3, 5] and
        // timestamps [100, 200]. The bundle holding both arrays is written in a single set call.
        MeasurementService service = (MeasurementService) ((TriggerRegistrar) this.second).service;
        PersistedState state = service.state;
        MeasurementService.ensureReady(state);
        SparseArray array = state.triggerUriSources();
        TriggerUri uri = (TriggerUri) this.first;
        array.put(uri.source, uri.timestamp);
        PersistedState state2 = service.state;
        MeasurementService.ensureReady(state2);
        int[] sources = new int[array.size()];
        long[] timestamps = new long[array.size()];
        for (int index = 0; index < array.size(); index++) {
            sources[index] = array.keyAt(index);
            timestamps[index] = (Long) array.valueAt(index);
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", sources);
        bundle.putLongArray("uriTimestamps", timestamps);
        state2.triggerUris.set(bundle);
    }

    /**
     * Sends the lookup through the client held in first and completes a future from the task's
     * listener, run directly on the completing thread. The caller blocks for at most 2 seconds; on
     * interruption, failure or timeout it logs and returns the given name unchanged.
     */
    public String resolvePackageName(String packageName) {
        try {
            licenses.LicensesClient client = (licenses.LicensesClient) this.first;
            PendingTask task = client.execute(0, new licenses.PackageNameCall(client, packageName));
            futures.ResultFuture future = new futures.ResultFuture();
            future.task = task;
            futures.DirectRunner runner = futures.DirectRunner.INSTANCE;
            bridges.CallbackBridge bridge = new bridges.CallbackBridge(5, future);
            ListenerEntry entry = new ListenerEntry(runner, bridge);
            task.listeners.add(entry);
            // Attaching the listener alone does not deliver a result; flushIfComplete is called
            // right after adding it.
            task.flushIfComplete();
            return (String) future.get(2L, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Log.w("OssLicenses", "Failed to get package name from OssLicensesClient", e);
            return packageName;
        }
    }

    @Override
    public String toString() {
        // Kind 22 prints the two inset values as lower and upper bounds. Kind 29 prints the
        // identity hash and the owner's short tag, and any other kind uses Object's format.
        switch (this.kind) {
            case 22:
                return "Bounds{lower=" + ((graphics.InsetValues) this.first) + " upper=" + ((graphics.InsetValues) this.second) + "}";
            case 29:
                StringBuilder sb = new StringBuilder(128);
                sb.append("LoaderManager{");
                sb.append(Integer.toHexString(System.identityHashCode(this)));
                sb.append(" in ");
                DebugUtils.buildShortClassTag((LifecycleOwner) this.first, sb);
                // buildShortClassTag appends the class name and hash without closing its brace, so
                // the first brace closes the owner's tag and the second closes the outer one, as
                // in "LoaderManager{1a2b in Owner{3c4d}}".
                sb.append("}}");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Status 0 delivers the typeface and any other status delivers the status code. Either way the
     * result is posted to the handler in second, so the callback runs on that handler's thread
     * rather than the caller's.
     */
    public void onFontRetrieved(fonts.FontResult fontResult) {
        Handler handler = (Handler) this.second;
        bridges.CallbackBridge callback = (bridges.CallbackBridge) this.first;
        int status = fontResult.status;
        if (status == 0) {
            Typeface typeface = fontResult.typeface;
            handler.post(new runnables.PostedTask(7, callback, typeface, false));
        } else {
            handler.post(new TaggedRunnable(status, 3, callback));
        }
    }

    /**
     * The pending map is created on the first put with room for one entry. Keys are matched by
     * identity, so putting the same key object twice keeps only the later value.
     */
    public void putEntry(rpc.AttributeKey key, Object value) {
        if (this.second == null) {
            this.second = new IdentityHashMap(1);
        }
        ((IdentityHashMap) this.second).put(key, value);
    }

    /**
     * Both collections are cleared before the new set is read. A rule already in the set is
     * skipped silently, rules with a null tag go into the set only, and a null rule fails the
     * parameter check.
     */
    public void setRules(Set set) {
        collection.CompactSet ruleSet = (collection.CompactSet) this.first;
        ruleSet.clear();
        HashMap rulesByTag = (HashMap) this.second;
        rulesByTag.clear();
        for (Rule rule : (Set<Rule>) set) {
            runtime.NullChecks.checkParam(rule, "rule");
            if (!ruleSet.contains(rule)) {
                String tag = rule.tag();
                if (tag != null) {
                    // Two distinct rules with the same non-null tag throw here; by then the
                    // collections hold only the rules added before the duplicate.
                    if (rulesByTag.containsKey(tag)) {
                        throw new IllegalArgumentException(text.Strings.join("Duplicated tag: ", tag, ". Tag must be unique among all registered rules"));
                    }
                    rulesByTag.put(tag, rule);
                }
                ruleSet.add(rule);
            }
        }
    }

    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.second;
        // The requested padding is stored unmodified; the shadow insets are added only to the
        // view's actual padding.
        cardView.mContentPadding.set(left, top, right, bottom);
        Rect rect = cardView.mShadowBounds;
        // Each side gets the requested padding plus the matching side of the shadow bounds. For example,
        // left=4 with a shadow left of 2 gives 6.
        CardView.setViewPadding(cardView, left + rect.left, top + rect.top, right + rect.right, bottom + rect.bottom);
    }

    /**
     * Synchronized together with findAssignableTargets on this holder. The name is appended to the
     * ordered name list only once, and the returned list is the live one stored in the map, so
     * entries the caller adds later are seen by findAssignableTargets.
     */
    public synchronized List getOrCreateList(String name) {
        if (!((ArrayList) this.first).contains(name)) {
            ((ArrayList) this.first).add(name);
        }
        List list = (List) ((HashMap) this.second).get(name);
        if (list == null) {
            list = new ArrayList();
            ((HashMap) this.second).put(name, list);
        }
        return list;
    }

    /**
     * cancel(false) does not interrupt an execution that is already running; the runnable's
     * cancelled field is set before the future is cancelled.
     */
    public void cancelTask() {
        ScheduledRunnable runnable = (ScheduledRunnable) this.first;
        runnable.cancelled = true;
        ((ScheduledFuture) this.second).cancel(false);
    }

    /**
     * When this manager has a parent pane, the parent's dispatcher is called first with
     * recursiveOnly set to true, so the notification climbs to the top manager before this
     * manager's own callback list is walked.
     */
    public void dispatchOnCreate(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnCreate(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * The parent's dispatcher is reached first, with recursiveOnly true, exactly as in
     * dispatchOnCreate.
     */
    public void dispatchOnAttach(boolean recursiveOnly) {
        fragments.PaneManager manager = (fragments.PaneManager) this.second;
        HostActivity activity = manager.host.activity;
        Pane parent = manager.parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnAttach(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate, with recursiveOnly true on every step up.
     */
    public void dispatchOnStart(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnStart(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate.
     */
    public void dispatchOnResume(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnResume(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate.
     */
    public void dispatchOnPause(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnPause(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate.
     */
    public void dispatchOnStop(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnStop(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate.
     */
    public void dispatchOnDestroy(boolean recursiveOnly) {
        fragments.PaneManager manager = (fragments.PaneManager) this.second;
        HostActivity activity = manager.host.activity;
        Pane parent = manager.parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnDestroy(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate.
     */
    public void dispatchOnPreAttach(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnPreAttach(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate.
     */
    public void dispatchOnViewDestroyed(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnViewDestroyed(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Expects the animator in first and the pane operation in second; the animator is ended before
     * the optional verbose log line.
     */
    @Override
    public void onCancel() {
        ((Animator) this.first).end();
        if (fragments.PaneManager.isLoggable(Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation " + ((PaneOperation) this.second) + " has been canceled.");
        }
    }

    @Override
    public void onError(Throwable error) {
        // Kind 0 turns the error into completion: it hands an empty handle to the receiver in
        // second and then completes the observer in first, ignoring the error value itself.
        switch (this.kind) {
            case 0:
                reactive.CompletionObserver observer = (reactive.CompletionObserver) this.first;
                try {
                    ((handles.HandleReceiver) this.second).receive(disposal.EmptyHandle.INSTANCE);
                    observer.dispatchComplete();
                    return;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable cause) {
                    Exceptions.throwIfFatal(cause);
                    plugins.ErrorHooks.report(cause);
                    NullPointerException nullPointerException = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                    nullPointerException.initCause(cause);
                    throw nullPointerException;
                }
            case 6:
                ((ResultObserver) this.first).onError(error);
                return;
            case 7:
                ((ResultObserver) this.first).onError(error);
                return;
            case 17:
                // Kind 17 runs the peek operator's error action before forwarding. If that action
                // throws a non-fatal error, downstream receives a combined failure holding both
                // the original and the new one.
                try {
                    ((errors.ErrorConsumer) ((operators.PeekOperator) this.second).action).accept(error);
                } catch (Throwable secondary) {
                    Exceptions.throwIfFatal(secondary);
                    error = new failures.CombinedFailure(error, secondary);
                }
                ((StreamObserver) this.first).onError(error);
                return;
            default:
                ((StreamObserver) this.first).onError(error);
                return;
        }
    }

    /**
     * After the parent-first climb, each callback whose pane in first is the removed pane is
     * unregistered from this manager's dispatcher list, and the view is then attached to the
     * callback's FrameLayout held in second.
     */
    public void onViewRemoved(Pane pane, View view, boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.onViewRemoved(pane, view, true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
                fragments.PaneManager manager = (fragments.PaneManager) this.second;
                if (pane == ((Pane) callback.first)) {
                    // Unregister the matching callback before handing the view to its container.
                    TaggedHolder dispatcher = manager.lifecycleDispatcher;
                    // Only the first entry whose callback is this same object is removed, and the
                    // removal runs under the list's lock. The outer loop keeps iterating its
                    // snapshot, so it is not disturbed by the removal.
                    synchronized (((CopyOnWriteArrayList) dispatcher.first)) {
                        int size = ((CopyOnWriteArrayList) dispatcher.first).size();
                        for (int index = 0; index < size; index++) {
                            if (((CallbackEntry) ((CopyOnWriteArrayList) dispatcher.first).get(index)).callback == callback) {
                                ((CopyOnWriteArrayList) dispatcher.first).remove(index);
                                break;
                            }
                        }
                    }
                    layouts.ContainerHelper.attachTo(view, (FrameLayout) callback.second);
                }
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate.
     */
    public void dispatchOnLowMemory(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnLowMemory(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate.
     */
    public void dispatchOnSave(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnSave(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate.
     */
    public void dispatchOnActivityCreated(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnActivityCreated(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Same parent-first order as dispatchOnCreate.
     */
    public void dispatchOnConfigChanged(boolean recursiveOnly) {
        Pane parent = ((fragments.PaneManager) this.second).parent;
        if (parent != null) {
            parent.parentManager().lifecycleDispatcher.dispatchOnConfigChanged(true);
        }
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) this.first) {
            if (!recursiveOnly) {
                TaggedHolder callback = entry.callback;
            }
        }
    }

    /**
     * Prints nothing when the loader store is empty. Each entry is shown with its key, then its
     * loader's state indented two further spaces, and the loader's flags appear only when at least
     * one flag in their group is set.
     */
    public void dump(String prefix, PrintWriter printWriter) {
        loaders.LoaderStore store = (loaders.LoaderStore) this.second;
        if (store.entries.size() > 0) {
            printWriter.print(prefix);
            printWriter.println("Loaders:");
            String innerPrefix = prefix + "    ";
            for (int index = 0; index < store.entries.size(); index++) {
                loaders.LoaderEntry entry = (loaders.LoaderEntry) store.entries.valueAt(index);
                printWriter.print(prefix);
                printWriter.print("  #");
                collection.IntKeyArray array = store.entries;
                // The keys array is read directly, so pending removals are compacted first to keep
                // keys[index] aligned with the entry returned by valueAt(index).
                if (array.garbage) {
                    collection.IntKeyArrays.compact(array);
                }
                printWriter.print(array.keys[index]);
                printWriter.print(": ");
                printWriter.println(entry.toString());
                printWriter.print(innerPrefix);
                printWriter.print("mId=");
                printWriter.print(entry.id);
                printWriter.print(" mArgs=");
                Object data = null;
                printWriter.println((Object) null);
                printWriter.print(innerPrefix);
                printWriter.print("mLoader=");
                printWriter.println(entry.loader);
                licenses.LicenseLoader loader = entry.loader;
                String loaderPrefix = innerPrefix + "  ";
                printWriter.print(loaderPrefix);
                printWriter.print("mId=");
                printWriter.print(loader.id);
                printWriter.print(" mListener=");
                printWriter.println(loader.listener);
                if (loader.started || loader.contentChanged) {
                    printWriter.print(loaderPrefix);
                    printWriter.print("mStarted=");
                    printWriter.print(loader.started);
                    printWriter.print(" mContentChanged=");
                    printWriter.print(loader.contentChanged);
                    printWriter.print(" mProcessingChange=");
                    printWriter.println(false);
                }
                if (loader.abandoned || loader.reset) {
                    printWriter.print(loaderPrefix);
                    printWriter.print("mAbandoned=");
                    printWriter.print(loader.abandoned);
                    printWriter.print(" mReset=");
                    printWriter.println(loader.reset);
                }
                if (loader.task != null) {
                    printWriter.print(loaderPrefix);
                    printWriter.print("mTask=");
                    printWriter.print(loader.task);
                    printWriter.print(" waiting=");
                    printWriter.println(false);
                }
                if (loader.cancellingTask != null) {
                    printWriter.print(loaderPrefix);
                    printWriter.print("mCancellingTask=");
                    printWriter.print(loader.cancellingTask);
                    printWriter.print(" waiting=");
                    printWriter.println(false);
                }
                if (entry.callbacks != null) {
                    printWriter.print(innerPrefix);
                    printWriter.print("mCallbacks=");
                    printWriter.println(entry.callbacks);
                    support.FlagHolder callbacks = entry.callbacks;
                    String callbacksPrefix = innerPrefix + "  ";
                    printWriter.print(callbacksPrefix);
                    printWriter.print("mDeliveredData=");
                    printWriter.println(callbacks.flag);
                }
                printWriter.print(innerPrefix);
                printWriter.print("mData=");
                Object value = entry.data;
                // A value equal to LiveData.NOT_SET is printed as null.
                if (value != LiveData.NOT_SET) {
                    data = value;
                }
                StringBuilder sb = new StringBuilder(64);
                // With no data the tag is written as null, giving "null}".
                DebugUtils.buildShortClassTag(data, sb);
                sb.append("}");
                printWriter.println(sb.toString());
                printWriter.print(innerPrefix);
                printWriter.print("mStarted=");
                // Reports started whenever the entry has at least one active observer.
                printWriter.println(entry.activeCount > 0);
            }
        }
    }

    /**
     * Walks names in the order they were registered. An entry matches when its data class accepts
     * the given data class and its resource class is a subtype of the requested one. Example: an
     * entry for Object to Bitmap, queried with an InputStream and Object, contributes Bitmap. Each
     * resource class appears once, in the order it was first matched, and names with no list are
     * skipped.
     */
    public synchronized ArrayList findAssignableTargets(Class dataClass, Class resourceClass) {
        ArrayList targets = new ArrayList();
        ArrayList names = (ArrayList) this.first;
        int size = names.size();
        for (int index = 0; index < size; index++) {
            String name = (String) names.get(index);
            List list = (List) ((HashMap) this.second).get(name);
            if (list != null) {
                for (decoders.DecoderEntry entry : (List<decoders.DecoderEntry>) list) {
                    boolean matches = entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass);
                    if (matches && !targets.contains(entry.resourceClass)) {
                        targets.add(entry.resourceClass);
                    }
                }
            }
        }
        return targets;
    }

}
