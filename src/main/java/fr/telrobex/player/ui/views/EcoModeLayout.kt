/*
 * Shows a modal panel for turning eco mode on or off. The panel persists the choice via
 * UserPrefsUtils and reports every interaction through Listener. The init block inflates the
 * layout before initViews touches the lazy child views, so that order must hold. Each attach to a
 * window reads the stored preference, syncs the icon, switch and label, and then installs the
 * switch callback. The listener must be assigned before attachment or any click, or the lateinit
 * access throws.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.telrobex.player.ui.R
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.UserPrefsUtils

class EcoModeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var listener: Listener

    private val closeView: View by lazy {
        findViewById(R.id.ftv_player_eco_layout_close)
    }
    private val titleView: TextView by lazy {
        findViewById(R.id.ftv_player_eco_layout_title)
    }
    private val switchButton: SwitchCompat by lazy {
        findViewById(R.id.ftv_player_eco_switch_button)
    }
    private val tipsDescriptionView: TextView by lazy {
        findViewById(R.id.ftv_player_eco_tips_description)
    }
    private val tipsSourceView: TextView by lazy {
        findViewById(R.id.ftv_player_eco_tips_source)
    }
    private val tipsWifiView: TextView by lazy {
        findViewById(R.id.ftv_player_eco_tips_wifi)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ftv_player_eco_mode_layout, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.ftv_player_dark))
        initViews()
    }

    private fun initViews() {
        // On tablets the tips show alternative text, and the Wi-Fi tip gets no click handler; on
        // attach it is always hidden for tablets.
        if (DeviceUtil.isTabletDevice(context)) {
            tipsDescriptionView.text = context.getString(R.string.ftv_player_eco_tips_description_tablet)
            tipsSourceView.text = context.getString(R.string.ftv_player_eco_tips_source_tablet)
        } else {
            tipsWifiView.setOnClickListener {
                listener.onEcoModeWifiSetting()
                // Opens the system Wi-Fi settings screen after the listener is told.
                context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            tipsWifiView.paint?.isUnderlineText = true
        }
        closeView.setOnClickListener { listener.onEcoModeClosed() }
    }

    /**
     * Runs on every switch change: it refreshes the icon and label, saves the new state, then
     * notifies the listener.
     */
    private fun onSwitchButtonClicked(isChecked: Boolean) {
        updateUI(isChecked)
        UserPrefsUtils.saveEcoModeEnabled(context, isChecked)
        listener.onEcoModeEnabled(isChecked)
    }

    private fun updateUI(isEcoModeEnabled: Boolean) {
        // The title's start drawable reflects the state, and the 0 arguments clear the other three
        // positions.
        val icon = if (isEcoModeEnabled) R.drawable.ftv_player_ic_eco_enabled_small else R.drawable.ftv_player_ic_eco_disabled_small
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        switchButton.isChecked = isEcoModeEnabled
        switchButton.text = resources.getString(
            if (isEcoModeEnabled) R.string.ftv_player_eco_switch_button_text_enabled
            else R.string.ftv_player_eco_switch_button_text_disabled
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val isEcoModeEnabled = UserPrefsUtils.isEcoModeEnabled(context)
        updateUI(isEcoModeEnabled)
        // Installed after updateUI, so on the first attach the programmatic isChecked assignment
        // does not save or notify.
        switchButton.setOnCheckedChangeListener { _, isChecked -> onSwitchButtonClicked(isChecked) }
        listener.onEcoModeModalShow(isEcoModeEnabled)
        // The Wi-Fi tip is shown only on a phone that is not already on Wi-Fi.
        val hideWifiTip = DeviceUtil.isWifiConnected(context) || DeviceUtil.isTabletDevice(context)
        tipsWifiView.visibility = if (hideWifiTip) View.GONE else View.VISIBLE

        // Moves accessibility focus to the title once the panel is visible.
        AccessibilityUtils.doAutoFocus(titleView)
    }

    interface Listener {
        fun onEcoModeEnabled(isEcoModeEnabled: Boolean)
        fun onEcoModeClosed()
        fun onEcoModeWifiSetting()
        fun onEcoModeModalShow(enabledSwitch: Boolean)
    }
}
