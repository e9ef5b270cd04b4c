package fr.telrobex.yatta.domain.internal.interactor;

import android.os.AsyncTask;

import fr.telrobex.yatta.domain.internal.executor.ThreadExecutor;

import java.util.concurrent.Executor;

/**
 * Abstract class for a useCase that doesn't require to interfere with an observer
 * If you want to create a track use case, create a class that implement this one and declare a method for its execution
 * 
 */
public abstract class TrackUseCase<T> {

    /**
     * The ThreadExecutor is stored as a plain Executor, so AsyncTask can run on it.
     */
    private final Executor mExecutor;

    protected TrackUseCase(ThreadExecutor threadExecutor) {
        mExecutor = threadExecutor;
    }

    /**
     * Run the action in background.
     *
     * @param params Parameters (Optional) used to build/execute this use case.
     */
    protected void executeInThread(T... params) {
        // Runs on the given executor rather than AsyncTask's default one. Nothing is handed back
        // to the caller, and doInThread returns no result.
        new AsyncTask<T, Void, Void>() {
            @Override protected Void doInBackground(T... params) {
                doInThread(params);
                return null;
            }
        }.executeOnExecutor(mExecutor, params);
    }

    /**
     * Performs the action on the background executor.
     */
    protected abstract void doInThread(T... params);
}
