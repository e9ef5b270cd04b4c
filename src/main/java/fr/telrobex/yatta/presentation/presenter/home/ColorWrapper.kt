/*
 * Parses hex color strings through Android's Color behind an injectable instance.
 */
package fr.telrobex.yatta.presentation.presenter.home

import android.graphics.Color

class ColorWrapper {
  fun parseColor(hexaColor: String) = Color.parseColor(hexaColor)
}
