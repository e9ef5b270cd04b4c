/*
 * Attaches a NoDataViewHolder's description text and button text to the views with matching ids
 * under a source view, and detaches them on unbind.
 */
package fr.telrobex.yatta.presentation.view.common.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.telrobex.pluzz.R;

public class NoDataViewHolder_ViewBinding implements Unbinder {
  private NoDataViewHolder target;

  @UiThread
  public NoDataViewHolder_ViewBinding(NoDataViewHolder target, View source) {
    this.target = target;

    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.textview_no_data_viewholder, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewButton = Utils.findRequiredViewAsType(source, R.id.textview_no_data_button, "field 'mTextViewButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDataViewHolder target = this.target;
    // A second unbind finds target already nulled and throws here, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewDescription = null;
    target.mTextViewButton = null;
  }
}
