/*
 * Shows a full-screen prompt to sign in or sign up, with the message and tracking context passed
 * as fragment arguments by newInstance. Either button sends a tracking event, tells the target
 * fragment which choice was made through its onActivityResult, opens LoginActivity at the matching
 * screen and closes the dialog. While the dialog is started, a 30-second callback posted on its
 * root view closes it automatically. That callback is removed in onStop and onSaveInstanceState.
 */
package fr.telrobex.yatta.presentation.view.views.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton

import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import fr.telrobex.yatta.presentation.view.activity.LoginActivity

import java.util.concurrent.TimeUnit

class LoginNeededDialog : DialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return Dialog(requireContext(), R.style.YattaBottomSheetDialogTheme).apply {
      window?.setWindowAnimations(R.style.YattaDialogAnimation)
      window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
      window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_login_needed_dialog, container, false)
  }

  override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
    super.onViewCreated(rootView, savedInstanceState)
    setupView(rootView)
    setupClickListeners(rootView)
  }

  /**
   * The timer is posted again on every start, so after returning to the foreground the user again
   * gets a full 30 seconds.
   */
  override fun onStart() {
    super.onStart()
    setUpTimer()
  }

  override fun onStop() {
    removeTimer()
    super.onStop()
  }

  private fun setupView(view: View) {
    view.findViewById<AppCompatTextView>(R.id.messageTextView).text =
      arguments?.getString(KEY_MESSAGE_DIALOG)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // The pending callback is dropped before state is saved, so its dismiss does not run after
    // this point.
    removeTimer()
    super.onSaveInstanceState(outState)
  }

  private fun setupClickListeners(view: View) {
    view.findViewById<MaterialButton>(R.id.signUpButton).setOnClickListener {
      trackClick(true)
      redirectToSignUpForm()
      // Tracking and redirection run before dismiss, while the dialog is still attached, because
      // redirection calls requireActivity().
      dismiss()
    }
    view.findViewById<MaterialButton>(R.id.signInButton).setOnClickListener {
      trackClick(false)
      redirectToSignInForm()
      dismiss()
    }
    // A tap on the root view, which fills the screen, closes the dialog without tracking or
    // redirecting.
    view.setOnClickListener {
      dismiss()
    }
  }

  private fun trackClick(isSignUp: Boolean) {
    val provenancePage = arguments?.getString(KEY_PROVENANCE_PAGE)
    val videoTitle = arguments?.getString(KEY_VIDEO_TITLE)
    val programTitle = arguments?.getString(KEY_PROGRAM_TITLE)
    // The event is sent only when both the provenance page and the video title are present, while
    // the program title may be null. For example, a dialog built with videoTitle = null sends
    // nothing.
    if (provenancePage != null && videoTitle != null) {
      val application = requireActivity().application as YattaApplication
      val sendEventUseCase = application.trackingComponent.sendEventUseCase()
      // Sending runs in a new scope on the IO dispatcher, so the click handler returns without
      // waiting for it.
      CoroutineScope(Dispatchers.IO).launch {
        sendEventUseCase.execute(
          TrackingEvent.Click.PlayerPlaybackSnackbar(videoTitle, programTitle, provenancePage, isSignUp)
        )
      }
    }
  }

  private fun removeTimer() {
    view?.removeCallbacks(callBack)
  }

  // Dismisses the dialog automatically once the timer expires
  private val callBack = Runnable {
    // This guard skips dismiss when the dialog is hidden, detached or already being removed.
    if (isVisible && isAdded && !isRemoving) {
      dismiss()
    }
  }

  private fun setUpTimer() {
    view?.postDelayed(callBack, TimeUnit.SECONDS.toMillis(30))
  }

  private fun redirectToSignInForm() {
    // The target is told synchronously, with REQUEST_CODE_ACCOUNT, RESPONSE_CODE_SIGN_IN and no
    // data. The login screen's own result goes to the activity under PROFILE_RESULT_CODE, not to
    // the target.
    targetFragment?.onActivityResult(
      REQUEST_CODE_ACCOUNT,
      RESPONSE_CODE_SIGN_IN,
      null
    )
    val intentType = LoginActivity.newIntent(
      requireActivity(), LoginActivity.Companion.LoginDestination.SIGN_IN,
      arguments?.getString(KEY_PROVENANCE_PAGE)
    )
    requireActivity().startActivityForResult(intentType, PROFILE_RESULT_CODE)
  }

  private fun redirectToSignUpForm() {
    targetFragment?.onActivityResult(
      REQUEST_CODE_ACCOUNT,
      RESPONSE_CODE_SIGN_UP,
      null
    )
    val intentType = LoginActivity.newIntent(
      requireActivity(), LoginActivity.Companion.LoginDestination.SIGN_UP,
      arguments?.getString(KEY_PROVENANCE_PAGE)
    )
    requireActivity().startActivityForResult(intentType, PROFILE_RESULT_CODE)
  }

  companion object {
    private val TAG = LoginNeededDialog::class.java.simpleName

    private const val KEY_MESSAGE_DIALOG = "KEY_MESSAGE_DIALOG"
    private const val KEY_PROGRAM_TITLE = "KEY_PROGRAM_TITLE"
    private const val KEY_PROVENANCE_PAGE = "KEY_PROVENANCE_PAGE"
    private const val KEY_VIDEO_TITLE = "KEY_VIDEO_TITLE"

    private const val REQUEST_CODE_ACCOUNT = 7000
    private const val RESPONSE_CODE_SIGN_IN = 7001
    private const val RESPONSE_CODE_SIGN_UP = 7002
    private const val PROFILE_RESULT_CODE = 9864

    /**
     * @param targetFragment The fragment whose [onActivityResult] is called
     * when the user picks sign in or sign up.
     */
    fun newInstance(
      message: String, targetFragment: Fragment, provenancePage: String,
      programTitle: String?, videoTitle: String?
    ): LoginNeededDialog {
      val dialog = LoginNeededDialog()
      val args = Bundle()
      args.putString(KEY_MESSAGE_DIALOG, message)
      // Optional titles are stored only when non-null, so getString later returns null for a
      // missing key, which trackClick checks.
      programTitle?.let {
        args.putString(KEY_PROGRAM_TITLE, programTitle)
      }
      args.putString(KEY_PROVENANCE_PAGE, provenancePage)
      videoTitle?.let {
        args.putString(KEY_VIDEO_TITLE, videoTitle)
      }
      dialog.arguments = args
      dialog.setTargetFragment(targetFragment, REQUEST_CODE_ACCOUNT)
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
        // The dialog is added by a transaction under TAG with commitAllowingStateLoss, so the call
        // does not throw when the parent manager's state is already saved.
        targetFragment?.parentFragmentManager
          ?.beginTransaction()
          ?.add(this, TAG)
          ?.commitAllowingStateLoss()
      }
    }
  }
}
