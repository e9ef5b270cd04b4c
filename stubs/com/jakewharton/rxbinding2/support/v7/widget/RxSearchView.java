// Stand-in for RxBinding's appcompat module (com.jakewharton.rxbinding2:rxbinding-appcompat-v7, served only for the
// old support library, not for the AndroidX SearchView the app uses): the query text events of a SearchView,
// the current query first, then each change and each submit; disposing removes the listener.
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import io.reactivex.Observable;
import io.reactivex.android.MainThreadDisposable;

public final class RxSearchView {
    private RxSearchView() {
    }

    @NonNull
    public static Observable<SearchViewQueryTextEvent> queryTextChangeEvents(@NonNull final SearchView view) {
        return Observable.create(emitter -> {
            emitter.onNext(new SearchViewQueryTextEvent(view, view.getQuery(), false));
            view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new SearchViewQueryTextEvent(view, newText, false));
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(new SearchViewQueryTextEvent(view, query, true));
                    }
                    return true;
                }
            });
            emitter.setDisposable(new MainThreadDisposable() {
                @Override
                protected void onDispose() {
                    view.setOnQueryTextListener(null);
                }
            });
        });
    }
}
