/*
 * Pairs a button label with the handler run on tap. The handler defaults to doing nothing.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar

class DialogAction(
  val label: String,
  val onClick: () -> Unit = {}
)
