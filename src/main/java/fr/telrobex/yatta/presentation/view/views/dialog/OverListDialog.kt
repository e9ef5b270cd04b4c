/*
 * Shows a list of strings full-window with one entry marked selected, reading the list and the
 * selection from the arguments that newInstance stores. showDialog adds it under a fixed tag
 * through the target fragment's parent fragment manager, and taps are forwarded to three
 * replaceable callbacks. On tablets a configuration change dismisses the dialog and shows it again
 * while keeping the current selection.
 */
package fr.telrobex.yatta.presentation.view.views.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.OverlayList
import fr.telrobex.yatta.presentation.view.common.FtvUtils

class OverListDialog : DialogFragment() {

    companion object {
        private val TAG = OverListDialog::class.java.simpleName
        private const val KEY_LIST_ITEMS = "KEY_LIST_ITEMS"
        private const val KEY_LIST_SELECTED_ITEM = "KEY_LIST_SELECTED_ITEM"

        /**
         * The list is copied into an ArrayList because the bundle stores string array lists, and
         * the target fragment is what showDialog later uses to reach a fragment manager.
         */
        fun newInstance(targetFragment: Fragment, list: List<String>, selectedItem: String) = OverListDialog().apply {
            arguments = Bundle().apply {
                putStringArrayList(KEY_LIST_ITEMS, ArrayList(list))
                putString(KEY_LIST_SELECTED_ITEM, selectedItem)
            }
            setTargetFragment(targetFragment, -1)
        }
    }

    private lateinit var overlayList: OverlayList

    /**
     * The callbacks default to no-ops, and setupView calls them through lambdas that read these
     * properties on each event, so assigning them after the view is set up still takes effect.
     */
    var onSelectedItem: (String, Int) -> Unit = { _, _ -> }
    var onCloseButtonClick: () -> Unit = {}
    var onTouchOutside: () -> Unit = {}

    /**
     * Non-null only after a tablet reload, and then it overrides the selection from the arguments.
     */
    private var selectedItemSavedOnConfigurationChanged: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext(), R.style.YattaBottomSheetDialogTheme).apply {
        window?.setWindowAnimations(R.style.YattaDialogAnimation)
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_overlist_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (FtvUtils.isTablet()) {
            reloadDialog(overlayList.getSelectedItem())
        }
    }

    override fun dismiss() {
        // Clearing the flag first means reloadDialog ignores later configuration changes until
        // showDialog runs again.
        showsDialog = false
        super.dismiss()
    }

    fun showDialog() {
        // The tag check keeps the dialog from being added twice.
        if (targetFragment?.parentFragmentManager?.findFragmentByTag(TAG) == null) {
            targetFragment?.parentFragmentManager?.beginTransaction()?.apply {
                add(this@OverListDialog, TAG)
                commitAllowingStateLoss()
            }
            showsDialog = true
        }
    }

    private fun setupView(view: View) {
        overlayList = view.findViewById(R.id.overlayList)

        overlayList.setOnClose { onCloseButtonClick() }
        overlayList.setOnItemClick { item, index -> onSelectedItem(item, index) }

        view.setOnClickListener { onTouchOutside() }

        // The selection comes from a reload first, then from the arguments, and falls back to
        // empty.
        val selectedItem = selectedItemSavedOnConfigurationChanged
            ?: arguments
                ?.getString(KEY_LIST_SELECTED_ITEM, "")
            ?: ""
        val stringArrayList = arguments?.getStringArrayList(KEY_LIST_ITEMS) ?: emptyList()
        overlayList.setItems(stringArrayList, selectedItem)
    }

    private fun reloadDialog(selectedItemSaved: String?) {
        if (showsDialog) {
            selectedItemSavedOnConfigurationChanged = selectedItemSaved
            dismiss()
            // The 100 ms delay lets the removal from dismiss go through, so the tag check in
            // showDialog no longer finds this dialog.
            Handler(Looper.getMainLooper()).postDelayed({
                showDialog()
            }, 100)
        }
    }
}
