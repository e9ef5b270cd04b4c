/*
 * Holds direct references to the views of a mail-sent screen in a ConstraintLayout: a LinearLayout
 * container, four text views and one button. The inflate overloads create the tree and defer to
 * bind, which also accepts a tree inflated elsewhere. bind resolves each child by id in a fixed
 * order and builds the holder only when all six are present, so callers can use every field
 * without null checks.
 */
package com.telrobex.login.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrobex.login.tv.R;

public final class LayoutMailSentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A LinearLayout rather than a text view; bind fails with ClassCastException if the view with
   * this id has another type.
   */
  @NonNull
  public final LinearLayout fixEmailContainer;

  @NonNull
  public final TextView mailNotReceivedHint;

  @NonNull
  public final TextView mailNotReceivedTitle;

  @NonNull
  public final TextView mailSentDescription;

  @NonNull
  public final TextView myVideoMailBoxTitle;

  @NonNull
  public final Button toConnectScreen;

  public LayoutMailSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fixEmailContainer, @NonNull TextView mailNotReceivedHint,
      @NonNull TextView mailNotReceivedTitle, @NonNull TextView mailSentDescription,
      @NonNull TextView myVideoMailBoxTitle, @NonNull Button toConnectScreen) {
    this.rootView = rootView;
    this.fixEmailContainer = fixEmailContainer;
    this.mailNotReceivedHint = mailNotReceivedHint;
    this.mailNotReceivedTitle = mailNotReceivedTitle;
    this.mailSentDescription = mailSentDescription;
    this.myVideoMailBoxTitle = myVideoMailBoxTitle;
    this.toConnectScreen = toConnectScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMailSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false so the view is added at most once, by the explicit addView
   * below when attachToParent is true. parent must then be non-null.
   */
  @NonNull
  public static LayoutMailSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mail_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMailSentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from fix_email_container to to_connect_screen and stop at the first miss,
      // whose id the exception then names.
      id = R.id.fix_email_container;
      LinearLayout fixEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (fixEmailContainer == null) {
        break missingId;
      }

      id = R.id.mail_not_received_hint;
      TextView mailNotReceivedHint = ViewBindings.findChildViewById(rootView, id);
      if (mailNotReceivedHint == null) {
        break missingId;
      }

      id = R.id.mail_not_received_title;
      TextView mailNotReceivedTitle = ViewBindings.findChildViewById(rootView, id);
      if (mailNotReceivedTitle == null) {
        break missingId;
      }

      id = R.id.mail_sent_description;
      TextView mailSentDescription = ViewBindings.findChildViewById(rootView, id);
      if (mailSentDescription == null) {
        break missingId;
      }

      id = R.id.my_video_mail_box_title;
      TextView myVideoMailBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (myVideoMailBoxTitle == null) {
        break missingId;
      }

      id = R.id.to_connect_screen;
      Button toConnectScreen = ViewBindings.findChildViewById(rootView, id);
      if (toConnectScreen == null) {
        break missingId;
      }

      // The root is cast only here, after all six children were found, so a wrong root type raises
      // ClassCastException at this point.
      return new LayoutMailSentBinding((ConstraintLayout) rootView, fixEmailContainer,
          mailNotReceivedHint, mailNotReceivedTitle, mailSentDescription, myVideoMailBoxTitle,
          toConnectScreen);
    }
    // For a missing button, the message reads Missing required view with ID: followed by the
    // package-qualified name ending in id/to_connect_screen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
