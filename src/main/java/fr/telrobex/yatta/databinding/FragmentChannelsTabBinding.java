/*
 * Binds the channels-tab layout, rooted at a ViewFlipper, to typed fields for its tab strips,
 * pager, text labels, scroll and coordinator containers and a nested error binding. inflate builds
 * the tree and passes it to bind. bind checks eleven children in declared order and stops at the
 * first absent one to throw NullPointerException with its resource name. The flipper field and the
 * root are one object, so flipping between children acts on the very view getRoot returns.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.R;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;


public final class FragmentChannelsTabBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TabLayout calendarTabLayout;

  @NonNull
  public final TabLayout channelTabLayout;

  @NonNull
  public final ViewPager2 channelViewPager;

  @NonNull
  public final ConstraintLayout channelsConstraintLayout;

  @NonNull
  public final TextView channelsEventsTabTextView;

  /**
   * Flow is a ConstraintLayout helper that arranges referenced views. It is still a View, so it is
   * looked up and null-checked like any other child and must exist in the layout.
   */
  @NonNull
  public final Flow channelsFlow;

  @NonNull
  public final TextView channelsTitleTextView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Nested binding wrapping the included error view; its inner views are resolved by
   * ViewErrorRetryBinding.bind, not by this class.
   */
  @NonNull
  public final ViewErrorRetryBinding errorLayout;

  @NonNull
  public final NestedScrollView nestedScrollChannels;

  /**
   * Same object as rootView; it is kept as a named field so callers can drive the flipper without
   * going through getRoot.
   */
  @NonNull
  public final ViewFlipper viewFlipperChannelsTab;

  private FragmentChannelsTabBinding(@NonNull ViewFlipper rootView, @NonNull AppBarLayout appbar,
      @NonNull TabLayout calendarTabLayout, @NonNull TabLayout channelTabLayout,
      @NonNull ViewPager2 channelViewPager, @NonNull ConstraintLayout channelsConstraintLayout,
      @NonNull TextView channelsEventsTabTextView, @NonNull Flow channelsFlow,
      @NonNull TextView channelsTitleTextView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ViewErrorRetryBinding errorLayout, @NonNull NestedScrollView nestedScrollChannels,
      @NonNull ViewFlipper viewFlipperChannelsTab) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.calendarTabLayout = calendarTabLayout;
    this.channelTabLayout = channelTabLayout;
    this.channelViewPager = channelViewPager;
    this.channelsConstraintLayout = channelsConstraintLayout;
    this.channelsEventsTabTextView = channelsEventsTabTextView;
    this.channelsFlow = channelsFlow;
    this.channelsTitleTextView = channelsTitleTextView;
    this.coordinatorLayout = coordinatorLayout;
    this.errorLayout = errorLayout;
    this.nestedScrollChannels = nestedScrollChannels;
    this.viewFlipperChannelsTab = viewFlipperChannelsTab;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as this layout's root while a non-null parent still provides
    // layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_channels_tab, parent, false);
    // attachToParent set to true with a null parent ends in a NullPointerException from addView,
    // so callers must supply a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsTabBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after any break it identifies the first child that
    // was not found.
    int id;
    missingId: {
      id = R.id.appbar;
      // The generic lookup casts to the variable's type. A view carrying this id but of a
      // different class therefore throws ClassCastException here instead of reaching the null
      // check.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.calendarTabLayout;
      TabLayout calendarTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarTabLayout == null) {
        break missingId;
      }

      id = R.id.channelTabLayout;
      TabLayout channelTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelTabLayout == null) {
        break missingId;
      }

      id = R.id.channelViewPager;
      ViewPager2 channelViewPager = ViewBindings.findChildViewById(rootView, id);
      if (channelViewPager == null) {
        break missingId;
      }

      id = R.id.channelsConstraintLayout;
      ConstraintLayout channelsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.channelsEventsTabTextView;
      TextView channelsEventsTabTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelsEventsTabTextView == null) {
        break missingId;
      }

      id = R.id.channelsFlow;
      Flow channelsFlow = ViewBindings.findChildViewById(rootView, id);
      if (channelsFlow == null) {
        break missingId;
      }

      id = R.id.channelsTitleTextView;
      TextView channelsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (channelsTitleTextView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // Only the presence of the included error view is checked in this method. Its children are
      // bound by ViewErrorRetryBinding.bind.
      ViewErrorRetryBinding binding_errorLayout = ViewErrorRetryBinding.bind(errorLayout);

      id = R.id.nestedScrollChannels;
      NestedScrollView nestedScrollChannels = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollChannels == null) {
        break missingId;
      }

      // The root view is itself the flipper
      ViewFlipper viewFlipperChannelsTab = (ViewFlipper) rootView;

      // The root and viewFlipperChannelsTab are the same instance. The ViewFlipper cast above runs
      // only after all eleven children are found, so a missing child is reported ahead of a wrong
      // root type.
      return new FragmentChannelsTabBinding((ViewFlipper) rootView, appbar, calendarTabLayout,
          channelTabLayout, channelViewPager, channelsConstraintLayout, channelsEventsTabTextView,
          channelsFlow, channelsTitleTextView, coordinatorLayout, binding_errorLayout,
          nestedScrollChannels, viewFlipperChannelsTab);
    }
    // For example, if appbar exists but calendarTabLayout does not, the break happens with id
    // equal to R.id.calendarTabLayout. The message then reads Missing required view with ID:
    // <package>:id/calendarTabLayout, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
