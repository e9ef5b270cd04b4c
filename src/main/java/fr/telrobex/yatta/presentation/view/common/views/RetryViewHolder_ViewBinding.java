/*
 * Fills a RetryViewHolder's error text and retry button from a source view, and unbind later nulls
 * both fields and releases the holder.
 */
package fr.telrobex.yatta.presentation.view.common.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.telrobex.pluzz.R;

public class RetryViewHolder_ViewBinding implements Unbinder {
  private RetryViewHolder target;

  @UiThread
  public RetryViewHolder_ViewBinding(RetryViewHolder target, View source) {
    this.target = target;

    // Both views are required, so a missing id or a view of another class makes construction throw
    // before the remaining fields are set.
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.textview_retryview_title, "field 'mErrorText'", TextView.class);
    target.mButtonRetry = Utils.findRequiredViewAsType(source, R.id.button_retry, "field 'mButtonRetry'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorText = null;
    target.mButtonRetry = null;
  }
}
