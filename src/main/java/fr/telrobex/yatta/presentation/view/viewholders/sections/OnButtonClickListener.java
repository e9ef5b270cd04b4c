/*
 * No-argument callback that the program info section fires when its follow image is clicked.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

public interface OnButtonClickListener {

    void onButtonClick();
}
