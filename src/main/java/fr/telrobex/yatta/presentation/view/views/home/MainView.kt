/*
 * Extends LoadDataView with an app update popin, possibly mandatory, and a home tutorial.
 */
package fr.telrobex.yatta.presentation.view.views.home

import fr.telrobex.yatta.presentation.view.common.views.LoadDataView

interface MainView : LoadDataView {
    fun showAppUpdatePopin(isMandatoryUpdate: Boolean)
    fun showHomeTutorial()
}
