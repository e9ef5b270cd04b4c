/*
 * Gives typed access to the atom_epg_calendar_tab layout, a LinearLayoutCompat root with three
 * text views for the day of the week, the day and the month. Both inflate overloads inflate
 * detached, optionally attach to parent, and pass the result to bind. bind resolves the three
 * children in order and then casts the root, throwing on the first failure.
 */
package fr.telrobex.yatta.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.telrobex.yatta.design.R;

public final class AtomEpgCalendarTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView dayOfTheWeekTextView;

  @NonNull
  public final TextView dayTextView;

  @NonNull
  public final TextView monthTextView;

  private AtomEpgCalendarTabBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView dayOfTheWeekTextView, @NonNull TextView dayTextView,
      @NonNull TextView monthTextView) {
    this.rootView = rootView;
    this.dayOfTheWeekTextView = dayOfTheWeekTextView;
    this.dayTextView = dayTextView;
    this.monthTextView = monthTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AtomEpgCalendarTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout parameters from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtomEpgCalendarTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so the binding can do it itself with addView; parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.atom_epg_calendar_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtomEpgCalendarTabBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookup order is day of the week, day, month. A layout missing both dayTextView and
    // monthTextView reports dayTextView, the first gap found.
    missingId: {
      id = R.id.dayOfTheWeekTextView;
      TextView dayOfTheWeekTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayOfTheWeekTextView == null) {
        break missingId;
      }

      id = R.id.dayTextView;
      TextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.monthTextView;
      TextView monthTextView = ViewBindings.findChildViewById(rootView, id);
      if (monthTextView == null) {
        break missingId;
      }

      return new AtomEpgCalendarTabBinding((LinearLayoutCompat) rootView, dayOfTheWeekTextView,
          dayTextView, monthTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
