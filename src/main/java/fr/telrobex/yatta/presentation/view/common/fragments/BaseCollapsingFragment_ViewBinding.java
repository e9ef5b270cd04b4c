/*
 * Butter Knife-style binder that fills the view fields of BaseCollapsingFragment from an inflated
 * view, and clears them again in unbind. Required lookups throw if the id is missing or the view
 * has the wrong type. Optional lookups leave the field null when the id is absent.
 */
package fr.telrobex.yatta.presentation.view.common.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fr.telrobex.pluzz.R;

public class BaseCollapsingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private BaseCollapsingFragment target;

  @UiThread
  public BaseCollapsingFragment_ViewBinding(BaseCollapsingFragment target, View source) {
    this.target = target;

    target.mBackdropImageView = Utils.findRequiredViewAsType(source, R.id.contentBackdropImageView, "field 'mBackdropImageView'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Optional lookup to match the @Nullable field. The fragment checks for null before using this
    // view.
    target.mToolbarTitle = Utils.findOptionalViewAsType(source, R.id.textview_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.constraint_errorretrycontainer, "field 'mErrorContainer'", ViewGroup.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.textview_retryview_title, "field 'mErrorText'", TextView.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.button_retry, "field 'mRetry'", AppCompatButton.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbarLayout'", AppBarLayout.class);
    // Optional lookup, so layouts without a collapsing toolbar still bind.
    target.mCollapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.collapsingToolbarContentPage, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCollapsingFragment target = this.target;
    // A second unbind() throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later unbind() sees the null
    // and fails.
    this.target = null;

    // Clearing these fields lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
    target.mBackdropImageView = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mErrorContainer = null;
    target.mErrorText = null;
    target.mRetry = null;
    target.mAppbarLayout = null;
    target.mCollapsingToolbarLayout = null;
  }
}
