/*
 * Binds a CursorRetryViewHolder's error container, error text and retry button to views found
 * under a source view, and clears them again on unbind. The constructor fills the holder's fields
 * at once, while unbind nulls them and drops the holder reference, so each binding can be cleared
 * only once.
 */
package fr.telrobex.yatta.presentation.view.common.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.telrobex.pluzz.R;

public class CursorRetryViewHolder_ViewBinding implements Unbinder {
  private CursorRetryViewHolder target;

  @UiThread
  public CursorRetryViewHolder_ViewBinding(CursorRetryViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the
    // requested class, naming the field in the message.
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.constraint_errorretrycontainer, "field 'mErrorContainer'", ViewGroup.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.textview_retryview_title, "field 'mErrorText'", TextView.class);
    target.mErrorButton = Utils.findRequiredViewAsType(source, R.id.button_retry, "field 'mErrorButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CursorRetryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorContainer = null;
    target.mErrorText = null;
    target.mErrorButton = null;
  }
}
