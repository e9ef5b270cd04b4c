// Stand-in for the Didomi consent SDK (io.didomi.sdk, not served by Maven Central). It shows no
// notice of its own: the user counts as not having chosen (no purpose or vendor enabled) until the
// app sets a choice with setUserStatus; the choice is kept in the app's preferences and each change
// is sent to the listeners as a ConsentChangedEvent.
package io.didomi.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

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
    private SharedPreferences preferences;
    private int logLevel;

    public static synchronized Didomi getInstance() {
        if (instance == null) instance = new Didomi();
        return instance;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void initialize(Application application, DidomiInitializeParameters parameters) {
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
        editor.putBoolean("chosen", true).apply();
        for (EventListener listener : new ArrayList<>(listeners)) listener.consentChanged(new ConsentChangedEvent());
        return true;
    }

    public boolean shouldUserStatusBeCollected() throws DidomiNotReadyException {
        requireReady();
        return !preferences.getBoolean("chosen", false);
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

    /** The notice is the app's own screen: listeners are told it is shown while no choice is set. */
    public void setupUI(FragmentActivity activity) throws DidomiNotReadyException {
        if (shouldUserStatusBeCollected()) {
            for (EventListener listener : new ArrayList<>(listeners)) listener.showNotice(new ShowNoticeEvent());
        }
    }

    public void showPreferences(FragmentActivity activity) throws DidomiNotReadyException {
        requireReady();
        for (EventListener listener : new ArrayList<>(listeners)) listener.showPreferences(new ShowPreferencesEvent());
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
