// Stand-in for androidx.leanback:leanback-preference (not served by Maven Central): a settings
// fragment that shows one preference fragment at a time in its own container.
package androidx.leanback.preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat

abstract class LeanbackSettingsFragmentCompat : Fragment(),
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
    PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    private val containerId = View.generateViewId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = containerId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) onPreferenceStartInitialScreen()
    }

    /** Called when the first screen is due; it calls [startPreferenceFragment]. */
    abstract fun onPreferenceStartInitialScreen()

    /** Shows [fragment] in place of the current one, the previous one coming back on Back. */
    fun startPreferenceFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction().replace(containerId, fragment)
        if (childFragmentManager.findFragmentById(containerId) != null) transaction.addToBackStack(null)
        transaction.commit()
    }
}
