/*
 * Shows or hides both toolbar icons together, and wires only the right icon to navigate with the
 * given navigation.
 */
package unnamed

import android.view.View
import android.widget.ImageView

interface ToolbarViews {
  val leftIcon: ImageView
  val rightIcon: ImageView

  fun bindNavigation(doesToolbarRequire: Boolean, navigation: LoginNavigation) {
    val state = if (doesToolbarRequire) View.VISIBLE else View.GONE
    this.rightIcon.visibility = state
    this.leftIcon.visibility = state

    this.rightIcon.setOnClickListener { this.rightIcon.navigate(navigation) }
  }
}
