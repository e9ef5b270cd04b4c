/*
 * Reads the ignore_safe_area field of a JSON value as a boolean, passing false to b.
 */
package unnamed

import com.urbanairship.json.c

internal interface IgnoreSafeAreaPredicate {
    companion object {
        @JvmStatic
        fun ignoresSafeArea(json: c): Boolean = json.q("ignore_safe_area").b(false)
    }
}
