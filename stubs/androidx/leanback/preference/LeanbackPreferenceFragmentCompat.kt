// Stand-in for androidx.leanback:leanback-preference (not served by Maven Central): a preference
// fragment as the served androidx.preference library makes it.
package androidx.leanback.preference

import androidx.preference.PreferenceFragmentCompat

abstract class LeanbackPreferenceFragmentCompat : PreferenceFragmentCompat()
