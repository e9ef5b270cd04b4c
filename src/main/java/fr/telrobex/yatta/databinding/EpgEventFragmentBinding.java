/*
 * Gives typed access to the EPG event screen, whose root is a ViewFlipper. The screen holds a tab
 * layout, an app bar, a ViewPager2 and a nested toolbar. inflate builds the layout without
 * attaching it, attaches it when asked, and then hands it to bind. bind resolves each child in
 * turn, wraps the toolbar in its own binding, and throws with the resource name of the first id it
 * cannot find.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import fr.telrobex.yatta.R;

/**
 * A view binding class for the layout/epg_event_fragment.xml file.
 */
@SuppressWarnings("ALL")
public final class EpgEventFragmentBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final TabLayout calendarEventTabLayout;

  @NonNull
  public final AppBarLayout epgAppBarLayout;

  @NonNull
  public final ViewPager2 epgEventViewPager;

  /**
   * A nested binding rather than a view. Its own bind looks up the toolbar's children.
   */
  @NonNull
  public final ToolbarBinding epgToolBar;

  /**
   * The same object as the root, exposed under its layout name.
   */
  @NonNull
  public final ViewFlipper viewFlipperEventEpg;

  private EpgEventFragmentBinding(@NonNull ViewFlipper rootView,
      @NonNull TabLayout calendarEventTabLayout, @NonNull AppBarLayout epgAppBarLayout,
      @NonNull ViewPager2 epgEventViewPager, @NonNull ToolbarBinding epgToolBar,
      @NonNull ViewFlipper viewFlipperEventEpg) {
    this.rootView = rootView;
    this.calendarEventTabLayout = calendarEventTabLayout;
    this.epgAppBarLayout = epgAppBarLayout;
    this.epgEventViewPager = epgEventViewPager;
    this.epgToolBar = epgToolBar;
    this.viewFlipperEventEpg = viewFlipperEventEpg;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgEventFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params. Attaching is
    // then done by hand just below.
    View root = inflater.inflate(R.layout.epg_event_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgEventFragmentBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, reported if it is missing.
    int id;
    // A failed lookup breaks out of this labeled block, leaving id set to the view that was not
    // found.
    missingId: {
      id = R.id.calendarEventTabLayout;
      TabLayout calendarEventTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarEventTabLayout == null) {
        break missingId;
      }

      id = R.id.epgAppBarLayout;
      AppBarLayout epgAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (epgAppBarLayout == null) {
        break missingId;
      }

      id = R.id.epgEventViewPager;
      ViewPager2 epgEventViewPager = ViewBindings.findChildViewById(rootView, id);
      if (epgEventViewPager == null) {
        break missingId;
      }

      // The toolbar is first found as a plain View and then passed to ToolbarBinding.bind, which
      // can throw for missing children of its own.
      id = R.id.epgToolBar;
      View epgToolBar = ViewBindings.findChildViewById(rootView, id);
      if (epgToolBar == null) {
        break missingId;
      }
      ToolbarBinding binding_epgToolBar = ToolbarBinding.bind(epgToolBar);

      // Taken from the root by a cast instead of a lookup, so it is never reported as missing.
      ViewFlipper viewFlipperEventEpg = (ViewFlipper) rootView;

      return new EpgEventFragmentBinding((ViewFlipper) rootView, calendarEventTabLayout,
          epgAppBarLayout, epgEventViewPager, binding_epgToolBar, viewFlipperEventEpg);
    }
    // The resource name is looked up only on this failure path, for use in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
