package com.npaw.shared.core.sessions;

import com.npaw.shared.core.nqs.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A session of the analytics service: a root session holds the service's config; a child session
 * (a view) follows its root, taking the root's config when the root becomes READY.
 */
public class Session {

    public enum State {
        INIT,
        READY,
        WILL_STOP,
        STOPPED,
        EXPIRED
    }

    private volatile Config config;
    private final Session root;
    private volatile State currentState;
    private volatile long requestsSent;
    private final List<Function2<State, State, Unit>> stateListeners = new CopyOnWriteArrayList<>();
    private Function2<State, State, Unit> rootListener;

    public Session(Config config, Session root) {
        this.config = config;
        this.root = root;
        this.currentState = State.INIT;
        if (root != null) {
            rootListener = (oldState, newState) -> {
                if (newState == State.READY && currentState == State.INIT) {
                    this.config = root.getConfig();
                    updateState(State.READY);
                }
                return Unit.INSTANCE;
            };
            root.addStateListener(rootListener);
            if (root.getState() == State.READY) {
                this.config = root.getConfig();
                updateState(State.READY);
            }
        }
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public Session getRoot() {
        return root;
    }

    protected State getCurrentState() {
        return currentState;
    }

    public State getState() {
        return currentState;
    }

    /**
     * Listeners hear each change (old, new); setting the same state again notifies nobody.
     */
    public void updateState(State newState) {
        State oldState;
        synchronized (this) {
            oldState = currentState;
            if (oldState == newState) return;
            currentState = newState;
        }
        if (newState == State.STOPPED && root != null) {
            root.removeStateListener(rootListener);
        }
        for (Function2<State, State, Unit> listener : stateListeners) {
            listener.invoke(oldState, newState);
        }
    }

    public void addStateListener(Function2<State, State, Unit> listener) {
        stateListeners.add(listener);
    }

    public void removeStateListener(Function2<State, State, Unit> listener) {
        stateListeners.remove(listener);
    }

    /**
     * Asks for the session to be set up: a child asks its root.
     */
    public void init() {
        if (root != null) root.init();
    }

    public boolean isActive() {
        State state = getState();
        return state == State.READY || state == State.WILL_STOP;
    }

    public boolean isExpired() {
        return getState() == State.EXPIRED;
    }

    public void onRequestSent() {
        requestsSent++;
    }

    public long getRequestsSent() {
        return requestsSent;
    }

    /**
     * The id the service knows this session by: the root's token.
     */
    public String getValue() {
        Config c = config;
        return c != null && c.getToken() != null ? c.getToken() : "";
    }

    @Override
    public String toString() {
        return getValue();
    }
}
