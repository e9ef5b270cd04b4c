/*
 * Gives typed access to the views of the reset-password layout. The inflate overloads build the
 * tree from R.layout.layout_reset_password and pass its root to bind. bind looks up six required
 * children by id in a fixed order. It either returns an instance holding final references to all
 * of them or throws NullPointerException naming the first id it could not find.
 */
package com.telrobex.login.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrobex.login.tv.R;

public final class LayoutResetPasswordBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts its argument to ConstraintLayout only after all six lookups
   * succeed, so a root of another class fails with ClassCastException at that point.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final TextView landingMyVideoForgotPasswordDescription;

  @NonNull
  public final EditText mailEdittext;

  @NonNull
  public final TextView myVideoForgotPasswordTitle;

  @NonNull
  public final TextView resetPasswordWrongIds;

  @NonNull
  public final Button validate;

  public LayoutResetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button back,
      @NonNull TextView landingMyVideoForgotPasswordDescription, @NonNull EditText mailEdittext,
      @NonNull TextView myVideoForgotPasswordTitle, @NonNull TextView resetPasswordWrongIds,
      @NonNull Button validate) {
    this.rootView = rootView;
    this.back = back;
    this.landingMyVideoForgotPasswordDescription = landingMyVideoForgotPasswordDescription;
    this.mailEdittext = mailEdittext;
    this.myVideoForgotPasswordTitle = myVideoForgotPasswordTitle;
    this.resetPasswordWrongIds = resetPasswordWrongIds;
    this.validate = validate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // adding the view. The add is done by hand just below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResetPasswordBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block past the constructor call, so reaching the
    // return means every view was found. With both back and validate missing, the error names
    // back, because it is looked up first.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.landing_my_video_forgot_password_description;
      TextView landingMyVideoForgotPasswordDescription = ViewBindings.findChildViewById(rootView, id);
      if (landingMyVideoForgotPasswordDescription == null) {
        break missingId;
      }

      id = R.id.mail_edittext;
      EditText mailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (mailEdittext == null) {
        break missingId;
      }

      id = R.id.my_video_forgot_password_title;
      TextView myVideoForgotPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (myVideoForgotPasswordTitle == null) {
        break missingId;
      }

      id = R.id.reset_password_wrong_ids;
      TextView resetPasswordWrongIds = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordWrongIds == null) {
        break missingId;
      }

      id = R.id.validate;
      Button validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      return new LayoutResetPasswordBinding((ConstraintLayout) rootView, back,
          landingMyVideoForgotPasswordDescription, mailEdittext, myVideoForgotPasswordTitle,
          resetPasswordWrongIds, validate);
    }
    // Reached only through a break. id still holds the failed lookup, which getResourceName turns
    // into a name such as com.telrobex.login.tv:id/mail_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
