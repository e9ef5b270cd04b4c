/*
 * Runs a primary load request, and a fallback request that starts only after the primary fails.
 * The pair acts as one LoadRequest towards its parent and as the LoadCoordinator its two children
 * report to. Children ask canSetImage or canNotifyStatus before acting, and report back through
 * onRequestSuccess or onRequestFailed. Every state change happens while holding the lock object
 * passed to the constructor. setRequests must be called before any other method, because the other
 * methods dereference primary and fallback. Success, and failure of the fallback, are passed on to
 * the parent with this pair as the request.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

public final class RequestPair implements LoadCoordinator, LoadRequest {

    /**
     * Monitor that guards every state read and write in this class. The GuardedBy name
     * "requestLock" refers to it.
     */
    private final Object lock;
    @Nullable
    private final LoadCoordinator parent;
    /**
     * volatile because setRequests writes these fields without taking the lock.
     */
    private volatile LoadRequest primary;
    private volatile LoadRequest fallback;
    @GuardedBy("requestLock")
    private State primaryState;
    @GuardedBy("requestLock")
    private State fallbackState = State.CLEARED;

    public RequestPair(Object lock, @Nullable LoadCoordinator parent) {
        this.primaryState = State.CLEARED;
        this.lock = lock;
        this.parent = parent;
    }

    // Once the primary request failed, only a finished fallback request counts.
    @GuardedBy("requestLock")
    private boolean isValidRequest(LoadRequest request) {
        // Example: if the primary has FAILED and the fallback is still RUNNING, even the fallback
        // cannot notify status until it reaches SUCCESS or FAILED.
        if (this.primaryState == State.FAILED) {
            return request.equals(this.fallback) && (this.fallbackState == State.SUCCESS || this.fallbackState == State.FAILED);
        } else {
            return request.equals(this.primary);
        }
    }

    @GuardedBy("requestLock")
    private boolean parentCanSetImage() {
        // With no parent, this pair is the root and every permission is granted.
        return this.parent == null || this.parent.canSetImage(this);
    }

    @GuardedBy("requestLock")
    private boolean parentCanNotify() {
        return this.parent == null || this.parent.canNotifyStatus(this);
    }

    @GuardedBy("requestLock")
    private boolean parentCanNotifyCleared() {
        return this.parent == null || this.parent.canNotifyCleared(this);
    }

    @Override
    public boolean isResourceSet() {
        boolean result;
        synchronized (this.lock) {
            // True if either child holds a resource, whatever its state.
            result = this.primary.isResourceSet() || this.fallback.isResourceSet();
        }
        return result;
    }

    @Override
    public void onRequestSuccess(LoadRequest request) {
        synchronized (this.lock) {
            // Success of either child completes the pair, and the parent is told with this pair as
            // the request.
            if (request.equals(this.primary)) {
                this.primaryState = State.SUCCESS;
            } else if (request.equals(this.fallback)) {
                this.fallbackState = State.SUCCESS;
            }
            if (this.parent != null) {
                this.parent.onRequestSuccess(this);
            }
        }
    }

    @Override
    public boolean canNotifyStatus(LoadRequest request) {
        boolean result;
        synchronized (this.lock) {
            result = this.parentCanNotify() && this.isValidRequest(request);
        }
        return result;
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            // The primary is always cleared. The fallback is cleared only if it has left CLEARED,
            // which happens only after a primary failure started it.
            this.primaryState = State.CLEARED;
            this.primary.clear();
            if (this.fallbackState != State.CLEARED) {
                this.fallbackState = State.CLEARED;
                this.fallback.clear();
            }
        }
    }

    @Override
    public boolean canNotifyCleared(LoadRequest request) {
        synchronized (this.lock) {
            // The asking child is not checked; only the parent's permission matters.
            return this.parentCanNotifyCleared();
        }
    }

    @Override
    public boolean isCleared() {
        boolean result;
        synchronized (this.lock) {
            result = this.primaryState == State.CLEARED && this.fallbackState == State.CLEARED;
        }
        return result;
    }

    @Override
    public boolean isEquivalentTo(LoadRequest request) {
        // Equivalent only to another RequestPair whose primary and fallback are each equivalent to
        // this pair's. The check runs without taking the lock.
        if (!(request instanceof RequestPair)) {
            return false;
        }

        RequestPair pair = (RequestPair) request;
        return this.primary.isEquivalentTo(pair.primary) && this.fallback.isEquivalentTo(pair.fallback);
    }

    @Override
    public boolean canSetImage(LoadRequest request) {
        boolean result;
        synchronized (this.lock) {
            // The primary request may set the image; the fallback may once the primary has failed.
            result = this.parentCanSetImage() && (request.equals(this.primary)
                    || (this.primaryState == State.FAILED && request.equals(this.fallback)));
        }
        return result;
    }

    @Override
    public LoadCoordinator getRoot() {
        LoadCoordinator root;
        synchronized (this.lock) {
            // Climbs the parent chain to the pair or coordinator at the top. With no parent, this
            // pair is the root.
            root = this.parent != null ? this.parent.getRoot() : this;
        }
        return root;
    }

    @Override
    public void onRequestFailed(LoadRequest request) {
        synchronized (this.lock) {
            // A fallback failure is final and goes to the parent. Any other request is treated as
            // the primary failing, which starts the fallback unless it is already RUNNING.
            if (request.equals(this.fallback)) {
                this.fallbackState = State.FAILED;
                if (this.parent != null) {
                    this.parent.onRequestFailed(this);
                }
            } else {
                this.primaryState = State.FAILED;
                if (this.fallbackState != State.RUNNING) {
                    this.fallbackState = State.RUNNING;
                    this.fallback.begin();
                }
            }
        }
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            // Stops a second begin from restarting a running primary. A PAUSED or finished primary
            // is begun again.
            if (this.primaryState != State.RUNNING) {
                this.primaryState = State.RUNNING;
                this.primary.begin();
            }
        }
    }

    @Override
    public boolean isComplete() {
        boolean result;
        synchronized (this.lock) {
            // Complete once either child has succeeded.
            result = this.primaryState == State.SUCCESS || this.fallbackState == State.SUCCESS;
        }
        return result;
    }

    @Override
    public boolean isRunning() {
        boolean result;
        synchronized (this.lock) {
            result = this.primaryState == State.RUNNING || this.fallbackState == State.RUNNING;
        }
        return result;
    }

    public void setRequests(LoadRequest primary, LoadRequest fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public void pause() {
        synchronized (this.lock) {
            // Only RUNNING children are paused and marked PAUSED. Cleared or finished children
            // keep their state.
            if (this.primaryState == State.RUNNING) {
                this.primaryState = State.PAUSED;
                this.primary.pause();
            }
            if (this.fallbackState == State.RUNNING) {
                this.fallbackState = State.PAUSED;
                this.fallback.pause();
            }
        }
    }
}
