/*
 * Shows a full-screen confirmation dialog with a message and two buttons, whose texts come from
 * the fragment arguments that newInstance sets. Callers build it with newInstance, assign the two
 * click callbacks and an optional dismissDelay, then call showDialog, which adds it to the target
 * fragment's parent manager. Each button runs its callback and then closes the dialog, either at
 * once or after the delay. A tap elsewhere on the root view runs the cancel callback and closes
 * the dialog at once.
 */
package fr.telrobex.yatta.presentation.view.views.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.Button

class BottomSheetDialog : DialogFragment() {

  /**
   * Both callbacks default to no-ops, so a dialog shown without assigning them just closes.
   */
  var onConfirmationClick: (() -> Unit) = {}
  var onCancelClick: (() -> Unit) = {}
  /**
   * Delay in milliseconds between a button tap and closing; 0 closes the dialog at once.
   */
  var dismissDelay: Long = 0

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(requireContext(), R.style.YattaBottomSheetDialogTheme).apply {
      window?.setWindowAnimations(R.style.YattaDialogAnimation)
      // The window fills the screen, so the inflated root view covers the area around the buttons
      // and receives taps there.
      window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
      window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_download_dialog, container, false)
  }

  override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
    super.onViewCreated(rootView, savedInstanceState)
    setupView(rootView)
  }

  private var messageTextView: AppCompatTextView? = null
  private var confirmationButton: Button? = null
  private var cancelButton: Button? = null

  private fun setupView(view: View) {
    messageTextView = view.findViewById<AppCompatTextView>(R.id.messageTextView).apply {
      text = arguments?.getString(KEY_MESSAGE_DIALOG)
    }
    confirmationButton = view.findViewById<Button>(R.id.confirmationButton).apply {
      setBackgroundAndTextColor(
        Button.ButtonType.SECONDARY_DEFAULT_DARK,
        Button.ButtonSize.LARGE
      )
      text = arguments?.getString(KEY_CONFIRMATION_BUTTON_TEXT)
      setOnClickListener {
        onConfirmationButtonClick()
        // With dismissDelay = 500 the dialog stays up for 500 ms after the callback. The delayed
        // close uses dismissAllowingStateLoss because the host's state may have been saved by
        // then.
        if (dismissDelay != 0L) {
          Handler(Looper.getMainLooper()).postDelayed({
            dismissAllowingStateLoss()
          }, dismissDelay)
        } else {
          dismiss()
        }
      }
    }
    cancelButton = view.findViewById<Button>(R.id.cancelButton).apply {
      setBackgroundAndTextColor(
        Button.ButtonType.SECONDARY_WHITE,
        Button.ButtonSize.LARGE
      )
      text = arguments?.getString(KEY_CANCEL_BUTTON_TEXT)
      setOnClickListener {
        onCancelButtonClick()
        if (dismissDelay != 0L) {
          Handler(Looper.getMainLooper()).postDelayed({
            dismissAllowingStateLoss()
          }, dismissDelay)
        } else {
          dismiss()
        }
      }
    }

    // Tapping outside the buttons counts as a cancel
    view.setOnClickListener {
      onCancelButtonClick()
      dismiss()
    }
  }

  private fun onConfirmationButtonClick() {
    onConfirmationClick.invoke()
  }

  private fun onCancelButtonClick() {
    onCancelClick.invoke()
  }

  companion object {
    /**
     * The simple class name serves as the fragment tag that showDialog checks, so each fragment
     * manager holds at most one such dialog under it.
     */
    private val TAG = BottomSheetDialog::class.java.simpleName

    private const val KEY_MESSAGE_DIALOG = "KEY_MESSAGE_DIALOG"
    private const val KEY_CONFIRMATION_BUTTON_TEXT = "KEY_CONFIRMATION_BUTTON_TEXT"
    private const val KEY_CANCEL_BUTTON_TEXT = "KEY_CANCEL_BUTTON_TEXT"

    /**
     * @param targetFragment The fragment whose parent fragment manager shows the dialog.
     */
    fun newInstance(
      targetFragment: Fragment,
      message: String,
      confirmationText: String,
      cancelText: String,
    ): BottomSheetDialog {
      val dialog = BottomSheetDialog()
      val args = Bundle()
      args.putString(KEY_MESSAGE_DIALOG, message)
      args.putString(KEY_CONFIRMATION_BUTTON_TEXT, confirmationText)
      args.putString(KEY_CANCEL_BUTTON_TEXT, cancelText)
      dialog.arguments = args
      // Request code -1 is passed along with the target. In this class the target fragment is used
      // only by showDialog, to reach its parent fragment manager.
      dialog.setTargetFragment(targetFragment, -1)
      return dialog
    }
  }

  /**
   * Shows the dialog unless one with the same tag is already added.
   */
  fun showDialog() {
    targetFragment?.let {
      if (targetFragment?.parentFragmentManager?.findFragmentByTag(
          TAG
        ) == null
      ) {
        // The dialog is added through a transaction under TAG. commitAllowingStateLoss lets this
        // run even after the host has saved its state, where a plain commit would throw.
        targetFragment?.parentFragmentManager
          ?.beginTransaction()
          ?.add(this, TAG)
          ?.commitAllowingStateLoss()
      }
    }
  }
}
