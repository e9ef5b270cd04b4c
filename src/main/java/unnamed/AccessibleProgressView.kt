/*
 * Wraps a ProgressBar, supplied by getView, in a focusable frame that services see as one slider
 * node. A delegate set at construction adds scroll actions that step the bar's progress by one.
 * Announcement events go through the AccessibilityManager and carry the bar's content description.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

abstract class AccessibleProgressView<V : ProgressBar>(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up lazily, so the system service is fetched only when the first announcement is sent.
     */
    private val manager : AccessibilityManager by lazy {
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    }

    protected abstract fun getView(): V
    protected abstract fun getDescriptionString() : String

    init {
        isFocusable = true
        // Focusable and important together make this frame, not only its child bar, a node that
        // services can land on and act upon.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        setupAccessibilityDelegate()
    }

    private fun setupAccessibilityDelegate() {
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(v: View?, info: AccessibilityNodeInfoCompat?) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                info?.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD)
                info?.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD)
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                return when (action) {
                    AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> {
                        // This changes the wrapped bar, not this frame. ProgressBar clamps to its
                        // range, so backward at 0 stays 0, yet true is still returned.
                        getView().progress = getView().progress - 1
                        true
                    }
                    AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> {
                        getView().progress = getView().progress + 1
                        true
                    }
                    else -> super.performAccessibilityAction(host, action, args)
                }
            }
        })
    }

    /**
     * Reporting SeekBar makes services present this node as an adjustable control, matching the
     * scroll actions added above.
     */
    override fun getAccessibilityClassName(): CharSequence = SeekBar::class.java.name

    override fun sendAccessibilityEvent(eventType: Int) {
        if (eventType == AccessibilityEvent.TYPE_ANNOUNCEMENT) {
            // AccessibilityManager.sendAccessibilityEvent throws IllegalStateException when
            // accessibility is off, so announcements are dropped here instead.
            if (!manager.isEnabled) return
            // Cuts off whatever is being spoken, so the announcement is heard at once rather than
            // queued.
            manager.interrupt()
            val event: AccessibilityEvent =
                AccessibilityEvent.obtain(eventType).also {
                    it.text.add(getView().contentDescription)
                }
            manager.sendAccessibilityEvent(event)
        } else {
            super.sendAccessibilityEvent(eventType)
        }
    }

}
