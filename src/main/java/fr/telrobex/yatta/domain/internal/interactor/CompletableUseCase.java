package fr.telrobex.yatta.domain.internal.interactor;

import androidx.annotation.Nullable;

import fr.telrobex.yatta.domain.internal.executor.PostExecutionThread;
import fr.telrobex.yatta.domain.internal.executor.ThreadExecutor;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Abstract class for a Completable useCase
 * If you want to create a completable use case, create a class that implement this one and declare a method for its execution
 * 
 */
public abstract class CompletableUseCase<Params> implements UseCase<DisposableCompletableObserver, Params> {

    private final ThreadExecutor mThreadExecutor;
    private final PostExecutionThread mPostExecutionThread;

    /**
     * Every subscription started by execute is kept here, so that clear() can cancel all of them
     * at once.
     */
    private final CompositeDisposable mDisposables;

    protected CompletableUseCase(ThreadExecutor threadExecutor,
                                 PostExecutionThread postExecutionThread) {
        mThreadExecutor = threadExecutor;
        mPostExecutionThread = postExecutionThread;
        mDisposables = new CompositeDisposable();
    }

    /**
     * Build an {@link Completable} which will be used when executing the current {@link CompletableUseCase}.
     */
    protected abstract Completable buildUseCaseCompletable(@Nullable Params params);

    /**
     * Executes the current use case.
     *
     * @param useCaseSubscriber The observer that will listen to the completable built with {@link #buildUseCaseCompletable}.
     */
    public void execute(DisposableCompletableObserver useCaseSubscriber, @Nullable Params params) {

        // The work is subscribed on the thread executor and the result is delivered on the
        // post-execution scheduler. subscribeWith returns the caller's observer, and that observer
        // is what gets tracked for disposal.
        this.addDisposable(this.buildUseCaseCompletable(params)
                .subscribeOn(Schedulers.from(mThreadExecutor))
                .observeOn(mPostExecutionThread.getScheduler())
                .subscribeWith(useCaseSubscriber));
    }

    /**
     * Passes null params, so buildUseCaseCompletable must handle a null argument.
     */
    public void execute(DisposableCompletableObserver useCaseSubscriber) {
        execute(useCaseSubscriber, null);
    }

    /**
     * Clears disposables.
     */
    @Override
    public void clear() {
        // clear() disposes the tracked subscriptions but leaves the composite open, so execute can
        // still be called afterwards.
        if (!mDisposables.isDisposed()) {
            mDisposables.clear();
        }
    }

    /**
     * Adds a disposable to the current {@link CompositeDisposable}.
     */
    private void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
