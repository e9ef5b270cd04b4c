/*
 * Delivers posted events to the handlers subscribed for the event's exact type, each on the
 * executor it was registered with. Until dispatchPending runs, post only queues events.
 * dispatchPending takes the queue, leaves it null so later posts go straight to handlers, and then
 * replays the queued events in order. The subscriber map and the queue share the instance lock.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus3 implements EventRegistry, EventPoster {
  /**
   * Keyed by the class passed to subscribe and read with event.getType(), so a handler for a
   * supertype receives no subtype events.
   */
  @GuardedBy("this")
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribers = new HashMap<>();

  // Events queued until dispatchPending() runs
  @GuardedBy("this")
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  private final Executor defaultExecutor;

  EventBus3(Executor defExecutor) {
    defaultExecutor = defExecutor;
  }

  /**
   * Returns the live entry set of the concurrent map, so post can iterate it outside the lock
   * while other threads subscribe.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(Event<?> event) {
    Map<EventHandler<Object>, Executor> subscribers = this.subscribers.get(event.getType());
    return subscribers == null ? Collections.emptySet() : subscribers.entrySet();
  }

  @Override
  public synchronized <T> void subscribe(Class<T> eventClass, Executor executor, EventHandler<? super T> handler) {
    Checks.requireNonNull(eventClass);
    Checks.requireNonNull(handler);
    Checks.requireNonNull(executor);

    // Subscribing the same handler again for one class replaces its executor instead of adding a
    // second entry.
    if (!subscribers.containsKey(eventClass)) {
      subscribers.put(eventClass, new ConcurrentHashMap<EventHandler<Object>, Executor>());
    }

    // noinspection unchecked
    subscribers.get(eventClass).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public <T> void subscribeDefault(Class<T> eventClass, EventHandler<? super T> handler) {
    this.subscribe(eventClass, defaultExecutor, handler);
  }

  /**
   * Works once. The first call swaps the queue out and leaves null behind, so later calls find
   * nothing to replay.
   */
  void dispatchPending() {
    // note all write ops to pendingEvents are guarded by synchronized(this)
    Collection<Event<?>> pendingData = null;
    synchronized (this) {
      if (pendingEvents != null) {
        pendingData = pendingEvents;
        pendingEvents = null;
      }
    }

    // Don't synchronize when iterating over pendingData as no other threads can
    // modify the now-local copy.
    if (pendingData != null) {
      for (Event<?> event : pendingData) {
        post(event);
      }
    }
  }

  public void post(Event<?> event) {
    Checks.requireNonNull(event);

    synchronized (this) {
      // pendingEvents is null once the queued events have been dispatched
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    // getSubscribers is synchronized
    for (Map.Entry<EventHandler<Object>, Executor> wrapper : getSubscribers(event)) {
      wrapper.getValue().execute(() -> wrapper.getKey().handle(event));
    }
  }
}
