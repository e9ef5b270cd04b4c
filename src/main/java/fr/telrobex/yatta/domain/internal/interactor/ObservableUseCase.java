package fr.telrobex.yatta.domain.internal.interactor;

import androidx.annotation.Nullable;

import fr.telrobex.yatta.domain.internal.executor.PostExecutionThread;
import fr.telrobex.yatta.domain.internal.executor.ThreadExecutor;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Abstract class for a Observable useCase
 * If you want to create an observable use case, create a class that implement this one and declare a method for its execution
 * 
 */
public abstract class ObservableUseCase<T, Params> implements UseCase<DisposableObserver<T>, Params> {

    private final ThreadExecutor mThreadExecutor;
    private final PostExecutionThread mPostExecutionThread;

    /**
     * Holds every subscription from execute, so that clear() cancels them together.
     */
    private final CompositeDisposable mDisposables;

    protected ObservableUseCase(ThreadExecutor threadExecutor,
                                PostExecutionThread postExecutionThread) {
        mThreadExecutor = threadExecutor;
        mPostExecutionThread = postExecutionThread;
        mDisposables = new CompositeDisposable();
    }

    /**
     * Build an {@link Observable} which will be used when executing the current {@link ObservableUseCase}.
     */
    protected abstract Observable<T> buildUseCaseObservable(@Nullable Params params);

    /**
     * Executes the current use case.
     *
     * @param useCaseSubscriber The observer that will listen to the observable built with {@link #buildUseCaseObservable}.
     */
    public void execute(DisposableObserver<T> useCaseSubscriber, @Nullable Params params) {

        // Emissions are produced on the thread executor and observed on the post-execution
        // scheduler. The observer returned by subscribeWith is the one tracked here.
        this.addDisposable(this.buildUseCaseObservable(params)
                .subscribeOn(Schedulers.from(mThreadExecutor))
                .observeOn(mPostExecutionThread.getScheduler())
                .subscribeWith(useCaseSubscriber));
    }

    /**
     * Hands null params to buildUseCaseObservable, which must therefore accept null.
     */
    public void execute(DisposableObserver<T> useCaseSubscriber) {
        execute(useCaseSubscriber, null);
    }

    /**
     * Clears disposables.
     */
    @Override
    public void clear() {
        // Uses clear rather than dispose, so the use case stays reusable after clear().
        if (!mDisposables.isDisposed()) {
            mDisposables.clear();
        }
    }

    private void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
