// Stand-in for RxBinding's appcompat module (com.jakewharton.rxbinding2:rxbinding-appcompat-v7, served only for the
// old support library, not for the AndroidX SearchView the app uses): a query text change of a SearchView.
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

public final class SearchViewQueryTextEvent {
    private final SearchView view;
    private final CharSequence queryText;
    private final boolean submitted;

    public SearchViewQueryTextEvent(@NonNull SearchView view, @NonNull CharSequence queryText, boolean submitted) {
        this.view = view;
        this.queryText = queryText;
        this.submitted = submitted;
    }

    @NonNull
    public SearchView view() {
        return view;
    }

    @NonNull
    public CharSequence queryText() {
        return queryText;
    }

    public boolean isSubmitted() {
        return submitted;
    }
}
