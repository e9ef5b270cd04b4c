/*
 * Shows a Leanback settings panel for choosing an audio track and a subtitle track, both taken
 * from the arguments bundle that the outer fragment's newInstance fills. The outer fragment holds
 * a listener and, whenever the library asks for a screen, builds an InnerFragment from the same
 * arguments and hands it that listener. InnerFragment swaps in its own layout, fills one radio
 * group per track list and shows the checked button in bold. Each click is reported to the
 * listener as an index within its group, and the listener is told when the panel's view is
 * destroyed. setListener has to be called before a screen starts, because the listener is copied
 * only when each InnerFragment is created.
 */
package fr.telrobex.player.tv.subtitles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen

import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.extensions.children
import fr.telrobex.player.extensions.icon
import fr.telrobex.player.tv.R
import fr.telrobex.player.ui.R as UiR

class TvFtvPlayerAccessibilityFragment : LeanbackSettingsFragmentCompat() {

    /**
     * Copied into each InnerFragment when it is created, so setting it later does not reach an
     * inner fragment that is already showing.
     */
    private var listener: TvFtvAccessibilityLayout.Listener? = null

    fun setListener(listener: TvFtvAccessibilityLayout.Listener?) {
        this.listener = listener
    }

    class InnerFragment : LeanbackPreferenceFragmentCompat() {

        companion object {
            /**
             * Passes the outer fragment's bundle through unchanged, so the keys written by the
             * outer newInstance are the ones the lazy properties below read.
             */
            fun newInstance(arg: Bundle?): InnerFragment {
                val fragment = InnerFragment()
                fragment.arguments = arg
                return fragment
            }
        }

        private var listener: TvFtvAccessibilityLayout.Listener? = null

        /**
         * These look the view up again on every access through requireView, so they throw if used
         * before onCreateView returns or after the view is destroyed.
         */
        private val audioRadioGroup get() = requireView().findViewById<RadioGroup>(R.id.tv_ftv_player_accessibility_audio_radio_group)
        private val subtitlesRadioGroup get() = requireView().findViewById<RadioGroup>(R.id.tv_ftv_player_accessibility_subtitles_radio_group)
        private val subtitlesRadioGroupLabel get() = requireView().findViewById<TextView>(R.id.tv_ftv_player_accessibility_subtitles_radio_group_label)
        /**
         * Null when the arguments or the key are missing, and then no audio buttons are built.
         */
        private val audioList by lazy { arguments?.getParcelableArrayList<TrackFormat?>("audio_list") }
        private val audioSelected by lazy { arguments?.getParcelable<TrackFormat?>("audio_item") }
        // The leading null entry stands for the "subtitles disabled" choice
        private val subtitleList by lazy {
            // The !! throws when the arguments or the key are missing. Putting null first shifts
            // every track: with tracks [a, b] the list becomes [null, a, b], so subtitle indexes
            // reported to the listener count the disabled entry as 0.
            arguments?.getParcelableArrayList<TrackFormat?>("subtitle_list")!!
                .toMutableList()
                .apply {
                    add(0, null)
                }
        }
        private val subtitleSelected by lazy { arguments?.getParcelable<TrackFormat?>("subtitle_item") }
        /**
         * Loaded lazily on first use, which has to happen while the fragment is attached, since
         * requireContext throws otherwise.
         */
        private val fontRegular by lazy {
            requireContext().let {
                ResourcesCompat.getFont(
                    it,
                    UiR.font.font_ftv_brown_regular
                )
            }
        }
        private val fontBold by lazy {
            requireContext().let {
                ResourcesCompat.getFont(
                    it,
                    UiR.font.font_ftv_brown_bold
                )
            }
        }
        /**
         * Works out which group was clicked by whether the view belongs to the audio group, and
         * otherwise assumes the subtitle group. It reports the view's child index, then unchecks
         * every other button in that group and restyles them all. Every child is cast to
         * RadioButton, so a group holding any other view would throw.
         */
        private val clickListener = View.OnClickListener { view ->
            val isFirstRadioGroup = audioRadioGroup.children().contains(view)
            val radioGroup = if (isFirstRadioGroup) audioRadioGroup else subtitlesRadioGroup
            var selectedRadioButton: RadioButton? = null
            radioGroup.children().forEachIndexed { index, checkedView ->
                if (checkedView == view) {
                    if (isFirstRadioGroup) {
                        listener?.onAudioSelected(index)
                    } else {
                        listener?.onSubtitleSelected(index)
                    }
                }
                val radioButton = checkedView as RadioButton
                radioButton.isChecked = (checkedView == view)
                refreshRadioButton(radioButton)
            }
            if (view is RadioButton) selectedRadioButton = view
            selectedRadioButton?.isChecked = true
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.tv_ftv_player_accessibility_settings)
        }

        /**
         * Inflated without attaching it to the container, because the fragment framework attaches
         * the returned view itself.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // The view built by super is not returned. The returned layout holds the radio groups
            // that the group properties look up.
            super.onCreateView(inflater, container, savedInstanceState)
            return LayoutInflater.from(context).inflate(
                R.layout.tv_ftv_player_accessibility_fragment, container, false
            )
        }

        /**
         * The listener hears about the close before the superclass tears the view down, and it
         * hears each time the view is destroyed.
         */
        override fun onDestroyView() {
            listener?.onClosed()
            super.onDestroyView()
        }

        /**
         * The order matters: the groups are filled and their checked states set, then typefaces
         * are refreshed, and the focus request is posted so it runs after the hierarchy is
         * attached.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            initAudioRadioGroup()

            // A count of 1 means only the leading null entry is there, i.e. no real subtitle
            // tracks. In that case the label is hidden but the empty group stays in the layout.
            if (subtitleList.count() > 1) {
                initSubtitlesRadioGroup()
            } else {
                subtitlesRadioGroupLabel.visibility = View.GONE
            }
            refreshRadioGroups()
            view.post {
                findSelectedButton()?.requestFocus()
            }
        }

        fun setListener(listener: TvFtvAccessibilityLayout.Listener?) {
            this.listener = listener
        }

        /**
         * Passing the group gives the button the right layout params, and attachToRoot false
         * leaves it to the caller to add it. The layout root must be an AppCompatRadioButton, or
         * the cast throws.
         */
        private fun buildRadioButton(radioGroup: RadioGroup): AppCompatRadioButton {
            val view = LayoutInflater.from(context).inflate(
                UiR.layout.item_accessibility_radio, radioGroup, false
            )
            return view as AppCompatRadioButton
        }

        /**
         * The id is the list index, so the two groups reuse the same ids, 0, 1 and so on. The
         * typeface comes from isChecked, so callers set isChecked before calling this.
         */
        private fun initRadioButton(
            radioButton: AppCompatRadioButton,
            index: Int,
            trackFormat: TrackFormat?
        ) {
            radioButton.id = index
            radioButton.typeface = if (radioButton.isChecked) fontBold else fontRegular
            val icon = trackFormat?.icon
            // An icon value of 0 sets no end drawable.
            radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon ?: 0, 0)
            setRadioButtonPadding(radioButton, icon)
            radioButton.setOnClickListener(clickListener)
        }

        private fun findCheckedRadioButton(group: RadioGroup?): RadioButton? {
            group?.let {
                for (i in 0 until group.childCount) {
                    val view = group.getChildAt(i)
                    if (view is RadioButton && view.isChecked) {
                        return view
                    }
                }
            }
            return null
        }

        /**
         * Picks the view to focus: the checked audio button, else the checked subtitle button,
         * else the first audio child, else the first subtitle child, and null if both groups are
         * empty.
         */
        private fun findSelectedButton(): View? {
            return findCheckedRadioButton(audioRadioGroup) ?: findCheckedRadioButton(
                subtitlesRadioGroup
            ) ?: (audioRadioGroup?.getChildAt(0) ?: subtitlesRadioGroup?.getChildAt(0))
        }

        private fun initAudioRadioGroup() {
            // indexOf gives -1 when the selected track is null or not in the list. For example,
            // with selected index 2 only button 2 is checked, while with -1 or 0 button 0 is
            // checked.
            val selectedItemIndex = audioList?.indexOf(audioSelected) ?: -1
            audioList?.forEachIndexed { index, trackFormat ->
                val contentDescription = trackFormat?.contentDescription
                // One-based for the spoken description, so the second of three tracks reads as
                // position 2 of 3.
                val position = index + 1
                val radioButton = buildRadioButton(audioRadioGroup)
                radioButton.text = trackFormat?.name
                radioButton.isChecked =
                    index == 0 && selectedItemIndex <= 0 || index > 0 && index == selectedItemIndex
                radioButton.contentDescription = getString(
                    R.string.ftv_player_settings_accessibility,
                    getString(UiR.string.ftv_player_settings_audio),
                    position,
                    audioList?.count()!!,
                    contentDescription
                )
                initRadioButton(radioButton, index, trackFormat)
                audioRadioGroup?.addView(radioButton)
            }
        }

        private fun initSubtitlesRadioGroup() {
            // A null selection matches the leading null entry at index 0, and a track not in the
            // list gives -1. Both cases check the disabled entry; otherwise only the matching
            // track's button is checked.
            val selectedItemIndex = subtitleList.indexOf(subtitleSelected)
            subtitleList.forEachIndexed { index, trackFormat ->
                val contentDescription = trackFormat?.contentDescription
                val position = index + 1
                val radioButton = buildRadioButton(subtitlesRadioGroup)
                radioButton.text = trackFormat?.name
                    ?: radioButton.resources.getString(UiR.string.ftv_player_settings_subtitles_disabled)
                radioButton.isChecked = if (trackFormat == null) {
                    selectedItemIndex <= 0
                } else {
                    index == selectedItemIndex
                }
                radioButton.contentDescription = getString(
                    R.string.ftv_player_settings_accessibility,
                    getString(UiR.string.ftv_player_settings_subtitles),
                    position,
                    subtitleList.count(),
                    contentDescription
                )
                initRadioButton(radioButton, index, trackFormat)
                subtitlesRadioGroup?.addView(radioButton)
            }
        }

        /**
         * Bold marks the checked button and regular marks every other one; this is called again
         * after each click.
         */
        private fun refreshRadioButton(radioButton: RadioButton) {
            radioButton.typeface = if (radioButton.isChecked) fontBold else fontRegular
        }

        private fun refreshRadioGroups() {
            audioRadioGroup?.children()?.onEach {
                if (it is RadioButton) {
                    refreshRadioButton(it)
                }
            }
            // Skips the subtitle group when it has fewer than two children, which covers the empty
            // group left when there are no tracks.
            subtitlesRadioGroup?.children()?.takeIf { it.count() > 1 }?.onEach {
                if (it is RadioButton) {
                    refreshRadioButton(it)
                }
            }
        }

        /**
         * Buttons that show an icon get the smaller top and bottom padding.
         */
        private fun setRadioButtonPadding(radioButton: AppCompatRadioButton, icon: Int?) {
            val paddingStart =
                resources.getDimensionPixelSize(UiR.dimen.ftv_player_accessibility_item_padding_start)
            val paddingEnd =
                resources.getDimensionPixelSize(UiR.dimen.ftv_player_accessibility_item_padding_end)
            val paddingTopBt =
                resources.getDimensionPixelSize(UiR.dimen.ftv_player_accessibility_item_padding_top_bt)
            val paddingTopBiPx =
                resources.getDimensionPixelSize(UiR.dimen.ftv_player_accessibility_item_padding_top_bt_small)
            radioButton.setPadding(
                paddingStart,
                if (icon != null) paddingTopBiPx else paddingTopBt,
                paddingEnd,
                if (icon != null) paddingTopBiPx else paddingTopBt
            )
            // Index 2 of the relative drawables is the end drawable. The post delays the work
            // until the button has been laid out and its width is known. For example, width 600,
            // compoundPaddingLeft 80, text 200, drawable 40 and drawable padding 20 give an end
            // padding of 260, which pulls the icon next to the text. The cast works only because
            // the text was set as a String.
            radioButton.compoundDrawablesRelative[2]?.let { drawable ->
                radioButton.post {
                    // Place the end drawable right after the text once the button is laid out
                    val buttonTextWidth =
                        radioButton.paint.measureText(radioButton.text as String).toInt()
                    val drawablePadding =
                        resources.getDimensionPixelSize(UiR.dimen.ftv_player_accessibility_item_drawable_padding_end)
                    val paddingEndPx =
                        radioButton.width - (radioButton.compoundPaddingLeft + buttonTextWidth + drawable.intrinsicWidth) - drawablePadding
                    radioButton.setPadding(
                        radioButton.paddingLeft,
                        radioButton.paddingTop,
                        paddingEndPx,
                        radioButton.paddingBottom
                    )
                }
            }
        }
    }

    companion object {

        /**
         * The bundle keys here must match the ones InnerFragment reads. Passing a null current
         * track selects the first audio button and the disabled subtitle entry.
         */
        fun newInstance(
            subtitleList: ArrayList<TrackFormat>,
            currentSubtitle: TrackFormat?,
            audioList: ArrayList<TrackFormat>,
            currentAudio: TrackFormat?
        ): TvFtvPlayerAccessibilityFragment {
            return TvFtvPlayerAccessibilityFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("subtitle_list", subtitleList)
                    putParcelable("subtitle_item", currentSubtitle)
                    putParcelableArrayList("audio_list", audioList)
                    putParcelable("audio_item", currentAudio)
                }
            }
        }
    }

    /**
     * Returning false leaves preference fragment navigation unhandled by this class.
     */
    override fun onPreferenceStartFragment(
        preferenceFragment: PreferenceFragmentCompat,
        preference: Preference,
    ): Boolean {
        return false
    }

    /**
     * The library calls this to show the first screen, and the inner fragment gets the listener as
     * it stands at this moment.
     */
    override fun onPreferenceStartInitialScreen() {
        val preferenceFragmentCompat =InnerFragment.newInstance(arguments).apply { setListener(this@TvFtvPlayerAccessibilityFragment.listener) }
        startPreferenceFragment(preferenceFragmentCompat)
    }

    /**
     * Any nested screen is replaced by a fresh InnerFragment built from the same arguments, not
     * from the requested screen, and returning true marks the request as handled.
     */
    override fun onPreferenceStartScreen(
        preferenceFragment: PreferenceFragmentCompat,
        preferenceScreen: PreferenceScreen,
    ): Boolean {
        val preferenceFragmentCompat =InnerFragment.newInstance(arguments).apply { setListener(this@TvFtvPlayerAccessibilityFragment.listener) }
        startPreferenceFragment(preferenceFragmentCompat)
        return true
    }
}
