/*
 * Holds direct references to the views of a sign-in form laid out in a ConstraintLayout: two text
 * fields, a checkbox, two buttons and two labels. Both inflate overloads end in bind, which
 * resolves each child by id in a fixed order and constructs the holder only when all seven are
 * present. Callers then read and wire the public fields, and the class keeps no other state.
 */
package com.telrobex.login.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrobex.login.tv.R;

public final class LayoutConnectFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the root itself here, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout connectContainer;

  @NonNull
  public final TextView connectMyVideoTitle;

  @NonNull
  public final TextView credentialsErrorLabel;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final EditText mailEdittext;

  @NonNull
  public final EditText passwordEdittext;

  @NonNull
  public final CheckBox showPassword;

  @NonNull
  public final Button validate;

  public LayoutConnectFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout connectContainer, @NonNull TextView connectMyVideoTitle,
      @NonNull TextView credentialsErrorLabel, @NonNull Button forgotPassword,
      @NonNull EditText mailEdittext, @NonNull EditText passwordEdittext,
      @NonNull CheckBox showPassword, @NonNull Button validate) {
    this.rootView = rootView;
    this.connectContainer = connectContainer;
    this.connectMyVideoTitle = connectMyVideoTitle;
    this.credentialsErrorLabel = credentialsErrorLabel;
    this.forgotPassword = forgotPassword;
    this.mailEdittext = mailEdittext;
    this.passwordEdittext = passwordEdittext;
    this.showPassword = showPassword;
    this.validate = validate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConnectFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because attachToRoot is false, the parent, when given, only supplies layout params. With
   * attachToParent true it must be non-null, as the view is then added to it by hand.
   */
  @NonNull
  public static LayoutConnectFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_connect_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any required child is missing. Throws ClassCastException if the
   * root is not a ConstraintLayout or if a found view has a different type.
   */
  @NonNull
  public static LayoutConnectFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout connectContainer = (ConstraintLayout) rootView;
      // Lookups stop at the first miss. If both the title and the error label are absent, only the
      // title's id ends up in the message.
      id = R.id.connect_my_video_title;
      TextView connectMyVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectMyVideoTitle == null) {
        break missingId;
      }

      id = R.id.credentials_error_label;
      TextView credentialsErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (credentialsErrorLabel == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      Button forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.mail_edittext;
      EditText mailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (mailEdittext == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.show_password;
      CheckBox showPassword = ViewBindings.findChildViewById(rootView, id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.validate;
      Button validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      return new LayoutConnectFormBinding((ConstraintLayout) rootView, connectContainer,
          connectMyVideoTitle, credentialsErrorLabel, forgotPassword, mailEdittext,
          passwordEdittext, showPassword, validate);
    }
    // Converts the numeric id left in id into a resource name, so the message names the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
