package fr.telrobex.yatta.presentation.view.activity

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper.SnackBarType
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.presenter.bookmarks.BookmarkState
import fr.telrobex.yatta.presentation.presenter.snackbar.SnackBarViewController
import fr.telrobex.yatta.presentation.view.common.Source
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerPageFragment
import fr.telrobex.yatta.presentation.view.fragment.search.SearchResultsFragment
import fr.telrobex.yatta.presentation.presenter.NpsViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.WeakHashMap

/*
 * What the View screens' fragments ask of their host activity (written from their calls:
 * `BaseFragment`, the page, tab and player fragments). `MainActivity` hosts the Compose navigation;
 * these calls place the fragment pages in the activity's content frame, over it. Nothing the app
 * starts opens a fragment page.
 */

private val snackBarControllers = WeakHashMap<MainActivity, SnackBarViewController>()

private val MainActivity.snackBarViewController: SnackBarViewController
    get() = snackBarControllers.getOrPut(this) {
        val activity = this
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                snackBarControllers.remove(activity)
            }
        })
        SnackBarViewController(binding.snackbar)
    }

private fun Fragment.pageTag(): String = javaClass.simpleName

fun MainActivity.replaceFragment(
    fragment: Fragment,
    addToBackStack: Boolean,
    enterAnim: Int = 0,
    exitAnim: Int = 0,
    @Suppress("UNUSED_PARAMETER") source: Source = Source.Unknown,
) {
    supportFragmentManager.beginTransaction()
        .setCustomAnimations(enterAnim, exitAnim)
        .replace(android.R.id.content, fragment, fragment.pageTag())
        .apply { if (addToBackStack) addToBackStack(fragment.pageTag()) }
        .commit()
}

fun MainActivity.addLoginFragment(fragment: Fragment, addToBackStack: Boolean) {
    supportFragmentManager.beginTransaction()
        .add(android.R.id.content, fragment, fragment.pageTag())
        .apply { if (addToBackStack) addToBackStack(fragment.pageTag()) }
        .commit()
}

fun MainActivity.removePlayerPageFragmentFromBackStack() {
    supportFragmentManager.popBackStack(
        PlayerPageFragment::class.java.simpleName,
        FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
}

/** Back to the shell's own home: every fragment page is taken off the back stack. */
fun MainActivity.showHome() {
    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

/** The sign-in wall of a user who is not connected: the login screens. */
fun MainActivity.showWall() {
    startActivity(LoginActivity.newIntent(this, LoginActivity.Companion.LoginDestination.SIGN_IN))
}

fun MainActivity.showError(message: String) {
    binding.snackbar.showWithType(SnackBarType.WARNING, message)
}

/** Shows again the snackbar a kidnapping alert hid. */
fun MainActivity.setPreviousState() {
    snackBarViewController.setPreviousActivitySnackBarState()
}

fun MainActivity.onUpdateMyList(state: BookmarkState) {
    when (state) {
        is BookmarkState.BookmarkAdded ->
            binding.snackbar.showWithType(SnackBarType.VALIDATION, getString(R.string.accessibility_bookmark_added))
        is BookmarkState.BookmarkDeleted ->
            binding.snackbar.showWithType(SnackBarType.INFORMATION, getString(R.string.accessibility_bookmark_removed))
        else -> Unit
    }
}

/** Opens the search results, the search bar moving over as a shared element. */
fun MainActivity.performSearchTransition(view: View) {
    val fragment = SearchResultsFragment.newInstance(hasSharedElement = true)
    supportFragmentManager.beginTransaction()
        .addSharedElement(view, ViewCompat.getTransitionName(view) ?: view.javaClass.simpleName)
        .replace(android.R.id.content, fragment, fragment.pageTag())
        .addToBackStack(fragment.pageTag())
        .commit()
}

/** The Compose shell draws its own bottom bar, shown on every screen of its navigation. */
@Suppress("UNUSED_PARAMETER")
fun MainActivity.updateNavBarVisibility(isVisible: Boolean) = Unit

/** Checks again whether the NPS survey is due (on each fragment page start). */
fun MainActivity.updateNpsState() {
    getViewModel<NpsViewModel>().loadNpsState(supportFragmentManager)
}

/** The text in the given typeface, for the update dialogs of the View MainFragment. */
fun MainActivity.Companion.getTypefaceSpan(typeface: android.graphics.Typeface?, text: String): CharSequence =
    typeface?.let {
        android.text.SpannableString(text).apply {
            setSpan(fr.telrobex.player.ui.views.CustomTypefaceSpan(it), 0, length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    } ?: text
