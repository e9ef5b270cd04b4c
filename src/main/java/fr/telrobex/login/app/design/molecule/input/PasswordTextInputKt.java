/*
 * Marks a TextView as valid or not with a start icon: the blue validation drawable when valid, the
 * black cross otherwise.
 */
package fr.telrobex.login.app.design.molecule.input;

import android.widget.TextView;

import fr.telrobex.login.app.R;

public final class PasswordTextInputKt {
   static final void setIconValidity(boolean isValid, final TextView textView) {
      int iconRes = R.drawable.ftv_login_black_cross;
      int iconHighlighted = R.drawable.ftv_login_blue_validation;
      if (isValid) {
         iconRes = iconHighlighted;
      }

      // Only the left slot gets an icon; the zeros leave the top, right and bottom slots empty.
      textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
   }
}
