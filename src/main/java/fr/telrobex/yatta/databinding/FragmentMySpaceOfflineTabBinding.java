/*
 * Binds the views of the fragment_my_space_offline_tab layout, whose root is a ViewFlipper, to
 * typed fields. inflate builds the view tree and hands it to bind. bind looks up the tab layout,
 * the not-logged-in view and the pager under the root, and throws at the first one it cannot find.
 * The root is cast rather than searched, so it fills both rootView and viewFlipperMySpaceTab.
 * Callers reach the whole tree through getRoot.
 */
package fr.telrobex.yatta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.presentation.view.views.account.MySpaceNotLoggedInView;

public final class FragmentMySpaceOfflineTabBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final TabLayout activityMainTabs;

  @NonNull
  public final MySpaceNotLoggedInView mySpaceNotLoggedInView;

  @NonNull
  public final ViewPager2 mySpaceViewpagerOffline;

  /**
   * Same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final ViewFlipper viewFlipperMySpaceTab;

  private FragmentMySpaceOfflineTabBinding(@NonNull ViewFlipper rootView,
      @NonNull TabLayout activityMainTabs, @NonNull MySpaceNotLoggedInView mySpaceNotLoggedInView,
      @NonNull ViewPager2 mySpaceViewpagerOffline, @NonNull ViewFlipper viewFlipperMySpaceTab) {
    this.rootView = rootView;
    this.activityMainTabs = activityMainTabs;
    this.mySpaceNotLoggedInView = mySpaceNotLoggedInView;
    this.mySpaceViewpagerOffline = mySpaceViewpagerOffline;
    this.viewFlipperMySpaceTab = viewFlipperMySpaceTab;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySpaceOfflineTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false gives the new root the parent's layout params without attaching it, so
    // attaching depends on attachToParent alone.
    View root = inflater.inflate(R.layout.fragment_my_space_offline_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySpaceOfflineTabBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id on the view that failed. For
    // example, if my_space_viewpager_offline is missing, the two earlier lookups have passed and
    // that name goes into the message.
    missingId: {
      id = R.id.activity_main_tabs;
      TabLayout activityMainTabs = ViewBindings.findChildViewById(rootView, id);
      if (activityMainTabs == null) {
        break missingId;
      }

      id = R.id.my_space_not_logged_in_view;
      MySpaceNotLoggedInView mySpaceNotLoggedInView = ViewBindings.findChildViewById(rootView, id);
      if (mySpaceNotLoggedInView == null) {
        break missingId;
      }

      id = R.id.my_space_viewpager_offline;
      ViewPager2 mySpaceViewpagerOffline = ViewBindings.findChildViewById(rootView, id);
      if (mySpaceViewpagerOffline == null) {
        break missingId;
      }

      ViewFlipper viewFlipperMySpaceTab = (ViewFlipper) rootView;

      return new FragmentMySpaceOfflineTabBinding((ViewFlipper) rootView, activityMainTabs,
          mySpaceNotLoggedInView, mySpaceViewpagerOffline, viewFlipperMySpaceTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
