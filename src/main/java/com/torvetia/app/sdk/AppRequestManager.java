package com.torvetia.app.sdk;

import java.io.Closeable;
import java.util.ArrayList;

/**
 * This class manages requests.
 */
class AppRequestManager implements Closeable {
    /**
     * Upper bound on tasks running at once when the constructor is given no other value.
     */
    public static final int DEFAULT_MAX_CONNECTIONS = 2;

    private AppApi appApi = null;
    private int maxConnections = DEFAULT_MAX_CONNECTIONS;
    private ArrayList<Runnable> activeTasks = new ArrayList<>();
    private ArrayList<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Whether the manager is closed
     */
    private boolean closed;

    /**
     * Constructor
     */
    public AppRequestManager(int maxConnections, AppApi api) {
        // maxConnections = number of requests that can be placed concurrently
        try {
            appApi = api;
            closed = false;
            this.maxConnections = maxConnections;
        } catch (Exception e) {
            appApi.log(e, 'E', "An exception error inside AppRequestManager(maxConnections, appapi) : " + e.getMessage(), new Object[0]);
        }
    }

    /**
     * Starts a previously scheduled request
     */
    private synchronized void startNext() {
        try {
            // Starts at most one task per call. Each enqueue and each finish calls this once, so
            // activeTasks never grows past maxConnections.
            if (!pendingTasks.isEmpty() && activeTasks.size() < maxConnections) {
                Runnable udtRunnable = pendingTasks.get(0);
                // Pending tasks are taken from the front, so they start in the order they were
                // enqueued.
                pendingTasks.remove(0);
                activeTasks.add(udtRunnable);
                // The task stays in activeTasks until onTaskFinished is called with this same
                // instance, which frees its slot.
                new Thread(udtRunnable).start();
            }
        } catch (Exception e) {
            appApi.log(e, 'E', "An exception error inside AppRequestManager#startNext : %s ", new Object[]{e.getMessage()});
        } catch (Error e) {
            appApi.log(e, 'E', "An unrecoverable error encountered inside AppRequestManager#startNext : %s ", new Object[]{e.getMessage()});
        }
    }

    /**
     * Queues a request and starts it as soon as a connection is available.
     */
    public synchronized void enqueue(Runnable udtRunnable) {
        if (!closed) {
            pendingTasks.add(udtRunnable);
            startNext();
        }
    }

    /**
     * Closes the request manager.
     */
    @Override
    public synchronized void close() {
        // Only stops new enqueues and further starts. Running tasks continue, and pending ones
        // stay queued without starting.
        closed = true;
    }

    /**
     * This method is called when the task is terminated.
     */
    synchronized void onTaskFinished(Runnable udtRunnable) {
        activeTasks.remove(udtRunnable);
        if (!closed) {
            startNext();
        }
    }

}
