package fr.telrobex.player.tv.subtitles

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import fr.telrobex.player.core.video.TrackFormat

@SuppressLint("InlinedApi", "ViewConstructor")
/**
 * Class which represent the layout containing the code to display TV accessibility options UI and the callbacks for user action.
 *
 * @param context a contextWrapper instance
 */
class TvFtvAccessibilityLayout(context: Context) : FrameLayout(context) {

    // List of subtitles track codes
    private var subtitlesTrackCodesEnabled = arrayListOf<TrackFormat>()

    // List of audio track codes
    private var audioTrackCodesEnabled = arrayListOf<TrackFormat>()

    // Default track code
    private var subtitlesTrackCodeSelected: TrackFormat? = null
    // Default audio
    private var audioTrackCodeSelected: TrackFormat? = null

    /**
     * Represent a listener for almost every actions which appends in UI.
     */
    interface Listener {

        fun onSubtitleSelected(track: Int)

        fun onAudioSelected(track: Int)

        fun onClosed()
    }

    fun onSubtitlesTrackDetected(subtitlesTrackCodes: ArrayList<TrackFormat>?) {
        // The list is cleared before copying, so a null argument leaves no tracks rather than the
        // previous ones.
        subtitlesTrackCodesEnabled.clear()
        if (subtitlesTrackCodes != null) {
            subtitlesTrackCodesEnabled.addAll(subtitlesTrackCodes)
        }
    }

    fun onAudioTrackDetected(audioTrackCodes: ArrayList<TrackFormat>?) {
        audioTrackCodesEnabled.clear()
        if (audioTrackCodes != null) {
            audioTrackCodesEnabled.addAll(audioTrackCodes)
        }
    }

    fun onSubtitlesTrackSelected(subtitlesTrackCode: TrackFormat?) {
        subtitlesTrackCodeSelected = subtitlesTrackCode
    }

    fun onAudioTrackSelected(audioTrackCode: TrackFormat?) {
        audioTrackCodeSelected = audioTrackCode
    }

    /**
     * Display the TV accessibility view.
     */
     fun show(listener: Listener) {
        val accessibilityView =
            TvFtvPlayerAccessibilityFragment.newInstance(
                subtitlesTrackCodesEnabled,
                subtitlesTrackCodeSelected,
                audioTrackCodesEnabled,
                audioTrackCodeSelected
            )
         accessibilityView.setListener(listener)

         // Nothing is shown when the context is not a FragmentActivity
         val transaction =
             (context as? FragmentActivity)?.supportFragmentManager?.beginTransaction() ?: return
         // The fragment takes this layout's id as its container, and the back stack entry lets
         // Back close it.
         transaction.replace(id, accessibilityView, null)
         transaction.addToBackStack(null)
         transaction.commit()
    }

    fun canShowLayout(): Boolean {
        // One subtitle track is enough to open the layout, but audio needs at least two, since a
        // single audio track offers no choice.
        return if (subtitlesTrackCodesEnabled.size > 0) {
            true
        } else audioTrackCodesEnabled.size > 1
    }

    fun getSubtitleTrackNumber(): Int {
        return subtitlesTrackCodesEnabled.size
    }

    fun getSubtitleTrack(position: Int): TrackFormat? {
        // Subtitle positions are 1-based: position 1 reads index 0, and position 0 or anything
        // past the list returns null.
        if (position > 0 && position - 1 < subtitlesTrackCodesEnabled.size) {
            return subtitlesTrackCodesEnabled[position - 1]
        }
        return null
    }

    fun getAudioTrackNumber(): Int {
        return audioTrackCodesEnabled.size
    }

    fun getAudioTrack(position: Int): TrackFormat? {
        // Unlike subtitles, audio positions are 0-based, so position 0 is the first audio track.
        return if (position >= 0 && position < audioTrackCodesEnabled.size) {
            audioTrackCodesEnabled[position]
        } else null
    }
}
