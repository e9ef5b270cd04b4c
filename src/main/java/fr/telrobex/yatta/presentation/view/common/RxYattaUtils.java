/*
 * Wraps view events in Rx streams that are rate-limited, so that repeated clicks and fast typing
 * reach subscribers less often.
 */
package fr.telrobex.yatta.presentation.view.common;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class RxYattaUtils {
  private static final long THROTTLE_FIRST_MS = 1000L;
  private static final long DEBOUNCE_MS = 800L;

  /**
   * Passes the first click, then drops clicks for 1000 ms; taps at 0, 400 and 1200 ms emit the
   * ones at 0 and 1200.
   */
  public static Observable<Object> createClickableViewObservable(View view) {
    return RxView.clicks(view)
        .throttleFirst(THROTTLE_FIRST_MS, TimeUnit.MILLISECONDS);
  }

  /**
   * Emits an event only after 800 ms with no newer change, so typing "a" then "ab" 300 ms apart
   * yields only "ab". Debounce emits on the RxJava computation scheduler.
   */
  public static Observable<SearchViewQueryTextEvent> createSearchTextEventsObservable(SearchView searchView) {
    return RxSearchView.queryTextChangeEvents(searchView)
        .debounce(DEBOUNCE_MS, TimeUnit.MILLISECONDS);
  }
}
