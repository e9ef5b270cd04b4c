/*
 * Abstract fragment base for screens with a collapsing app bar over a backdrop image. A subclass
 * provides the layout id. onCreateView inflates that layout, binds the views and sets up the
 * toolbar, error text and collapsing bar styling, then registers the fragment for app bar offset
 * callbacks. Those callbacks move the backdrop for a parallax effect on tablets and fade the
 * toolbar title in or out. onDestroyView undoes the registration and the binding.
 */
package fr.telrobex.yatta.presentation.view.common.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fr.telrobex.pluzz.R;
import fr.telrobex.yatta.domain.internal.utils.YattaTextUtils;
import fr.telrobex.yatta.presentation.view.common.FtvUtils;
import fr.telrobex.yatta.presentation.view.common.animation.AnimationUtils;

/**
 * Fragment that shares code for a collapsing app bar.
 *
 * <p>
 *  Shows the toolbar title when the app bar is collapsed and hides it when expanded.
 * </p>
 */

public abstract class BaseCollapsingFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener{

  @BindView(R.id.contentBackdropImageView) protected ImageView mBackdropImageView;
  @BindView(R.id.toolbar) protected Toolbar mToolbar;
  @Nullable @BindView(R.id.textview_toolbar_title) protected TextView mToolbarTitle;
  @BindView(R.id.constraint_errorretrycontainer) protected ViewGroup mErrorContainer;
  @BindView(R.id.textview_retryview_title) protected TextView mErrorText;
  @BindView(R.id.button_retry) protected AppCompatButton mRetry;
  @BindView(R.id.appbar) protected AppBarLayout mAppbarLayout;
  @BindView(R.id.collapsingToolbarContentPage) @Nullable protected CollapsingToolbarLayout mCollapsingToolbarLayout;

  protected Unbinder unbinder;

  /**
   * Last top margin applied to the backdrop. It starts at 0 and lets repeated equal offsets skip
   * relayout work.
   */
  private int mPreviousOffset;

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getCollapsingLayoutId(), container, false);
    // Binding must happen before any field use below, or mToolbar, mErrorText and mAppbarLayout
    // would still be null.
    unbinder = new BaseCollapsingFragment_ViewBinding(this, view) ;
    // The title comes from the fragment arguments under the "extra.program.title" key.
    setupToolbar(mToolbar, getStringFromBundle("extra.program.title"), true, mToolbarTitle);
    mErrorText.setText(getString(R.string.error_page_message));
    // Paired with the removal in onDestroyView; without that removal the app bar would keep a
    // reference to a fragment whose views are gone.
    mAppbarLayout.addOnOffsetChangedListener(this);
    if (mCollapsingToolbarLayout != null) {
      // Both the collapsed and the expanded title use the same bold font so the text style does
      // not change while collapsing.
      Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.ftvbrown_bold);
      mCollapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
      mCollapsingToolbarLayout.setExpandedTitleTypeface(typeface);
      mCollapsingToolbarLayout.setScrimAnimationDuration(300);
      mCollapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.colorPrimaryDark));
      mCollapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorPrimaryDark));
    }
    return view;
  }

    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

      // Parallax effect on the backdrop image for tablets
      final int parallaxOffset = (int) (offset * 0.7f);

      if (  FtvUtils.INSTANCE.isTablet()
          && mBackdropImageView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
          && mPreviousOffset != parallaxOffset){

          CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mBackdropImageView.getLayoutParams();

          // params is the view's live layout object, so the new margin is stored even when
          // setLayoutParams is skipped below.
          params.setMargins(0, parallaxOffset, 0 , 0);

          // Setting params during a layout pass, or while one is pending, would request another
          // layout. When skipped, the stored margin takes effect on the coming pass.
          if (!mBackdropImageView.isInLayout() && !mBackdropImageView.isLayoutRequested()) {
              mBackdropImageView.setLayoutParams(params);
          }

          // Updated only inside this branch, so phones keep the initial 0.
          mPreviousOffset = parallaxOffset;
      }

    if (   mCollapsingToolbarLayout != null
        && mToolbarTitle != null) {
      // Shows the title once the visible bar height drops below twice its minimum height. For
      // example, with height 600 and minimum 150, offset -350 leaves 250, which is below 300, so
      // the title shows; offset -200 leaves 400, so it hides.
      if (mCollapsingToolbarLayout.getHeight() + offset < ViewCompat.getMinimumHeight(mCollapsingToolbarLayout) * 2) {
        AnimationUtils.animatedAlpha(mToolbarTitle, 1);
      } else {
        AnimationUtils.animatedAlpha(mToolbarTitle, 0);
      }
    }
  }

  @Override public void onDestroyView() {
    // The listener is removed before unbinding so that no offset callback runs against nulled view
    // fields.
    mAppbarLayout.removeOnOffsetChangedListener(this);
    unbinder.unbind();
    super.onDestroyView();
  }

  protected boolean isImageUrlValid(final String url){
    // Also rejects any URL containing the substring "null", such as one built by concatenating a
    // null value into a string.
    return !YattaTextUtils.isEmpty(url) && !url.contains("null");
  }

  /**
   * The layout must contain every required id bound in the binding class, or binding throws during
   * onCreateView.
   */
  @LayoutRes
  protected abstract int getCollapsingLayoutId();

  protected void setupProgramTitleBackdrop(String title) {
    // Does nothing when the layout has no collapsing toolbar, since that view is optional.
    if(mCollapsingToolbarLayout != null) {
      mCollapsingToolbarLayout.setTitle(title);
    }
  }

  /**
   * Restyles the retry button and error text for a dark immersive screen. It needs an attached
   * context because requireContext throws otherwise.
   */
  protected void setupImmersiveErrorUi(){
    mRetry.setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.round_background_connection_button_immersive));
    mRetry.setTextColor(getResources().getColor(R.color.true_black));
    mErrorText.setTextColor(getResources().getColor(R.color.true_white));
  }
}
