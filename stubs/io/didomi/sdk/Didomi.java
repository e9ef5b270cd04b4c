// Consent-service stand-in for the Didomi consent SDK (io.didomi.sdk, not served by Maven Central).
// It does the SDK's work for the calls the apps make: asked for the notice (setupUI) while the user
// has not chosen, or for the preferences, it shows a plain screen (ConsentDialogFragment) with
// "accept all" and "refuse all" (and, for the preferences, each purpose on or off). The choice is
// kept in the app's preferences, given back by getUserStatus and sent to the listeners. Until the
// user chooses, nothing is consented. The purposes and vendors are those of ConsentConfig.
package io.didomi.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.ShowPreferencesEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.models.CurrentUserStatus;
import io.didomi.sdk.models.UserStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Didomi {
    private static final String[] KEYS = {
        "purposes_consent_enabled", "purposes_consent_disabled", "purposes_li_enabled", "purposes_li_disabled",
        "vendors_consent_enabled", "vendors_consent_disabled", "vendors_li_enabled", "vendors_li_disabled"
    };
    private static Didomi instance;

    private final List<EventListener> listeners = new ArrayList<>();
    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private Application application;
    private SharedPreferences preferences;
    private ConsentConfig config;
    private int logLevel;

    public static synchronized Didomi getInstance() {
        if (instance == null) instance = new Didomi();
        return instance;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    /** Starts the SDK for [application]; another application (a new process) starts with no listeners. */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        if (this.application != application) listeners.clear();
        this.application = application;
        config = new ConsentConfig(parameters.getAndroidTvEnabled());
        preferences = application.getSharedPreferences("didomi_stand_in", 0);
        for (DidomiCallable callback : new ArrayList<>(readyCallbacks)) run(callback);
        readyCallbacks.clear();
    }

    public boolean isReady() {
        return preferences != null;
    }

    public void onReady(DidomiCallable callback) {
        if (isReady()) run(callback); else readyCallbacks.add(callback);
    }

    /** Nothing is loaded from a server, so no error ever happens. */
    public void onError(DidomiCallable callback) {
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    List<EventListener> listeners() {
        return new ArrayList<>(listeners);
    }

    ConsentConfig config() {
        return config;
    }

    public UserStatus getUserStatus() throws DidomiNotReadyException {
        requireReady();
        return new UserStatus(
            new UserStatus.Purposes(ids(0), ids(2)),
            new UserStatus.Vendors(ids(4), ids(6)));
    }

    public CurrentUserStatus getCurrentUserStatus() throws DidomiNotReadyException {
        UserStatus status = getUserStatus();
        Map<String, CurrentUserStatus.PurposeStatus> purposes = new LinkedHashMap<>();
        for (String id : status.getPurposes().getConsent().getDisabled()) purposes.put(id, new CurrentUserStatus.PurposeStatus(id, false));
        for (String id : status.getPurposes().getConsent().getEnabled()) purposes.put(id, new CurrentUserStatus.PurposeStatus(id, true));
        return new CurrentUserStatus(purposes);
    }

    @SafeVarargs
    public final boolean setUserStatus(Set<String>... sets) throws DidomiNotReadyException {
        requireReady();
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < KEYS.length; i++) editor.putStringSet(KEYS[i], new HashSet<>(sets[i]));
        editor.apply();
        for (EventListener listener : listeners()) listener.consentChanged(new ConsentChangedEvent());
        return true;
    }

    /** The user's choice on the notice or the preferences: [enabledPurposes] on, the other purposes off, each vendor as its purpose. */
    void choose(Set<String> enabledPurposes) throws DidomiNotReadyException {
        Set<String> disabledPurposes = new HashSet<>(config.getPurposes().keySet());
        disabledPurposes.removeAll(enabledPurposes);
        Set<String> enabledVendors = new HashSet<>();
        Set<String> disabledVendors = new HashSet<>();
        for (Map.Entry<String, String> vendor : config.getVendors().entrySet()) {
            (enabledPurposes.contains(vendor.getValue()) ? enabledVendors : disabledVendors).add(vendor.getKey());
        }
        Set<String> none = Collections.emptySet();
        setUserStatus(enabledPurposes, disabledPurposes, none, none, enabledVendors, disabledVendors, none, none);
    }

    /** True while a purpose of the notice has neither been enabled nor disabled. */
    public boolean shouldUserStatusBeCollected() throws DidomiNotReadyException {
        UserStatus.Ids chosen = getUserStatus().getPurposes().getConsent();
        for (String purpose : config.getPurposes().keySet()) {
            if (!chosen.getEnabled().contains(purpose) && !chosen.getDisabled().contains(purpose)) return true;
        }
        return false;
    }

    public void setUser(String organizationUserId) throws DidomiNotReadyException {
        requireReady();
        preferences.edit().putString("user", organizationUserId).apply();
    }

    /** Forgets the user and the choice. */
    public void reset() throws DidomiNotReadyException {
        requireReady();
        preferences.edit().clear().apply();
    }

    /** Shows the notice on [activity] while the user has not chosen. */
    public void setupUI(FragmentActivity activity) throws DidomiNotReadyException {
        if (shouldUserStatusBeCollected()) show(activity, false);
    }

    public void showPreferences(FragmentActivity activity) throws DidomiNotReadyException {
        requireReady();
        show(activity, true);
    }

    /** Shows the notice or the preferences once (on the main thread, where the app may call from another). */
    private void show(FragmentActivity activity, boolean preferences) {
        activity.runOnUiThread(() -> {
            FragmentManager fragments = activity.getSupportFragmentManager();
            String tag = preferences ? "didomi_preferences" : "didomi_notice";
            if (fragments.isStateSaved() || fragments.findFragmentByTag(tag) != null) return;
            ConsentDialogFragment.Companion.create(preferences).show(fragments, tag);
            for (EventListener listener : listeners()) {
                if (preferences) listener.showPreferences(new ShowPreferencesEvent());
                else listener.showNotice(new ShowNoticeEvent());
            }
        });
    }

    private UserStatus.Ids ids(int enabledIndex) {
        return new UserStatus.Ids(
            preferences.getStringSet(KEYS[enabledIndex], Collections.emptySet()),
            preferences.getStringSet(KEYS[enabledIndex + 1], Collections.emptySet()));
    }

    private void requireReady() throws DidomiNotReadyException {
        if (!isReady()) throw new DidomiNotReadyException();
    }

    private static void run(DidomiCallable callback) {
        try {
            callback.call();
        } catch (Exception e) {
            android.util.Log.e("Didomi", "callback failed", e);
        }
    }
}
