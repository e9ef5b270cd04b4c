package fr.telrobex.yatta.presentation.view.common;

import android.widget.TextView;

public final class ViewUtils {

  static {
    new ViewUtils();
  }

  private ViewUtils() {
  }

  /**
   * Sets the text on a TextView, then shows or hides it.
   */
  public static void setTextAndVisibility(final TextView textView, final String text) {
    // A null TextView is ignored; otherwise the text is set before showOrHide, which decides
    // visibility from it.
    if(textView != null) {
      textView.setText(text);
      TextViewExtensionsKt.showOrHide(textView);
    }
  }
}
