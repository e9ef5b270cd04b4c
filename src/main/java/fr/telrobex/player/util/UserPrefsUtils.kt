/*
 * Stores the player's user choices in several SharedPreferences files: playback speed, video
 * quality, zoom, eco mode, and the audio and subtitle track languages. It also stores a persistent
 * visitor id. Each getter reads with a sentinel default and turns it into null or a fallback.
 * saveTracks and getTracks split an (audio, subtitle) pair across two separate files and rebuild
 * it on read, so only each track's lang survives and the rebuilt TrackFormat always carries -1.
 * The object keeps no state beyond constants; every write goes through the asynchronous apply
 * path.
 */
package fr.telrobex.player.util

import android.content.Context
import android.content.Context.MODE_PRIVATE

import androidx.core.content.edit
import androidx.media3.common.C

import fr.telrobex.player.config.FtvPlayerConfiguration
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.manager.UserPreferencesRepository
import fr.telrobex.player.util.logger.Log

import java.util.UUID

object UserPrefsUtils : UserPreferencesRepository {

    private val LOG_TAG = UserPrefsUtils::class.java.simpleName
    val SPEED_ARRAY = arrayOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f)

    /**
     * Returns exactly what getSelectedSpeedOrNull returns, so the result can still be null; no
     * default speed is substituted.
     */
    fun getSelectedSpeed(context: Context) = getSelectedSpeedOrNull(context)

    fun getSelectedSpeedOrNull(context: Context): Float? {
        val selectedSpeed = context.getSharedPreferences("fr.telrobex.player.speed", MODE_PRIVATE)
            .getFloat("fr.telrobex.player.selected.speed", -1f)

        // The -1 default means nothing was ever saved; any stored value of zero or below also
        // reads back as null, so a saved 0f gives null.
        return if (selectedSpeed > 0) selectedSpeed else null
    }

    /**
     * There is no range check here, so a speed of zero or less is written but
     * getSelectedSpeedOrNull later reports it as null.
     */
    fun saveSelectedSpeed(context: Context, speed: Float) {
        val sharedPref = context.getSharedPreferences("fr.telrobex.player.speed", MODE_PRIVATE)

        sharedPref.edit {
            putFloat("fr.telrobex.player.selected.speed", speed)
        }
    }
    /**
     * Resolution order: the stored id, then the configured id, then a new random UUID; whichever
     * of the last two is chosen is written back.
     */
    fun getSafePianoVisitorId(context: Context): String {
        val sharedPrefs = context.getSharedPreferences("prefs_device", MODE_PRIVATE)

        var pianoVisitorId = sharedPrefs.getString("piano_visitor_id", null)

        // Dropping the stored id here lets the configured id win and overwrite the stored one at
        // the return below.
        if (pianoVisitorId != null && FtvPlayerConfiguration.pianoVisitorId != null && FtvPlayerConfiguration.pianoVisitorId != pianoVisitorId) {
            // the manual test visitor id has changed, record it.
            pianoVisitorId = null
        }

        // Example: with nothing stored and no configured id, a UUID is generated and saved, and
        // later calls return that same UUID until a different configured id appears.
        return pianoVisitorId ?: (FtvPlayerConfiguration.pianoVisitorId ?: UUID.randomUUID().toString()).also {
            sharedPrefs.edit { putString("piano_visitor_id", it) }
        }

    }

    /**
     * Falls back to QualityUtils' default when no quality has been saved.
     */
    fun getSelectedVideoQuality(context: Context) = getSelectedVideoQualityOrNull(context) ?: QualityUtils.getDefaultQuality()

    fun getSelectedVideoQualityOrNull(context: Context): QualityUtils.Quality? {
        val selectedQuality = context.getSharedPreferences("fr.telrobex.player.quality", MODE_PRIVATE)
            .getInt("fr.telrobex.player.selected.quality", -1)

        // The stored int is an ordinal of Quality.values(), so reordering that enum changes what
        // already-saved values mean.
        return if (selectedQuality < 0) null else QualityUtils.Quality.values()[selectedQuality]
    }

    fun saveSelectedVideoQuality(context: Context, quality: QualityUtils.Quality?) {
        val sharedPref = context.getSharedPreferences("fr.telrobex.player.quality", MODE_PRIVATE)

        sharedPref.edit {
            // A null quality is saved as ordinal 0, so it reads back as the first enum constant
            // rather than as null.
            putInt("fr.telrobex.player.selected.quality", quality?.ordinal ?: 0)
        }
    }

    /**
     * The first element of the pair is the audio track and the second is the subtitle track;
     * getTracks returns them in the same order.
     */
    override fun saveTracks(context: Context, tracks: Pair<TrackFormat?, TrackFormat?>) {
        val (audio, subtitle) = tracks
        saveAudioSubtitlesTracks(context, audio, subtitle)
    }

    override fun getTracks(context: Context) : Pair<TrackFormat?, TrackFormat?> {
        val audio = getSelectedMultiAudioTrack(context)
        val subtitle = getSelectedSubtitleTrack(context)

        return Pair(audio, subtitle)
    }

    internal fun saveZoomedVideo(context: Context, zoomedVideo: Boolean) {
        // The zoom flag sits in the quality preferences file under its own key.
        val sharedPref = context.getSharedPreferences("fr.telrobex.player.quality", MODE_PRIVATE)

        sharedPref.edit {
            putBoolean("fr.telrobex.player.selected.zoom", zoomedVideo)
        }
    }

    internal fun isZoomedVideoChosen(context: Context): Boolean {
        return context.getSharedPreferences("fr.telrobex.player.quality", MODE_PRIVATE)
            .getBoolean("fr.telrobex.player.selected.zoom", false)
    }

    /**
     * Eco mode
     */
    fun isEcoModeEnabled(context: Context): Boolean {
        // Shares the prefs_device file with the visitor id.
        val sharedPref = context.getSharedPreferences("prefs_device", MODE_PRIVATE)
        return sharedPref.getBoolean("eco_mode", false)
    }

    fun saveEcoModeEnabled(context: Context?, enabled: Boolean) {
        // When the context is null, nothing is written and no error is raised.
        context?.getSharedPreferences("prefs_device", MODE_PRIVATE)?.edit {
            putBoolean("eco_mode", enabled)
        }
    }

    /**
     * Multi-audio support
     */
    private fun saveAudioSubtitlesTracks(context: Context, audioCode: TrackFormat?, subtitleCode: TrackFormat?) {
        saveSelectedMultiAudioTrack(context, audioCode)
        saveSelectedSubtitleTrack(context, subtitleCode)
    }

    private fun getSelectedMultiAudioTrack(context: Context): TrackFormat? {
        return try {
            val sharedPref = context.getSharedPreferences("fr.telrobex.player.multiaudio", MODE_PRIVATE)
            // Only the language is persisted, so the track is rebuilt with -1 as its second value.
            // A non-string value under this key makes getString throw, which the catch turns into
            // null.
            sharedPref.getString("fr.telrobex.player.multiaudio.selected.track.lang", null)?.let {
                TrackFormat(it, -1)
            }
        } catch (e: Exception) {
            Log.w(LOG_TAG, "Error while getting selected track code, return null.", e)
            null
        }
    }

    private fun saveSelectedMultiAudioTrack(context: Context, trackFormat: TrackFormat?) {
        try {
            val sharedPref = context.getSharedPreferences("fr.telrobex.player.multiaudio", MODE_PRIVATE)

            with (sharedPref.edit()) {
                // Passing a null lang to putString removes the key, so the next read returns a
                // null audio track.
                this.putString("fr.telrobex.player.multiaudio.selected.track.lang", trackFormat?.lang)
                apply()
            }
        } catch (e: Exception) {
            Log.w(LOG_TAG, "Error while recordign track selected code.", e)
        }
    }

    private fun getSelectedSubtitleTrack(context: Context): TrackFormat? {
        return try {
            val sharedPref = context.getSharedPreferences("fr.telrobex.player.subtitle", MODE_PRIVATE)
            sharedPref.getString("fr.telrobex.player.subtitle.selected.track.lang", null)?.let {
                TrackFormat(it, -1)
            }
        } catch (e: Exception) {
            Log.w(LOG_TAG, "Error while getting selected track code, return null.", e)
            null
        }
    }

    private fun saveSelectedSubtitleTrack(context: Context, trackCode: TrackFormat?) {
        try {
            val sharedPref = context.getSharedPreferences("fr.telrobex.player.subtitle", MODE_PRIVATE)

            with (sharedPref.edit()) {
                // Unlike audio, a null subtitle is stored as the string form of
                // C.TRACK_TYPE_UNKNOWN. A later read therefore returns a TrackFormat holding that
                // string instead of null.
                this.putString("fr.telrobex.player.subtitle.selected.track.lang", trackCode?.lang ?: C.TRACK_TYPE_UNKNOWN.toString())
                apply()
            }
        } catch (e: Exception) {
            Log.w(LOG_TAG, "Error while recording track selected code.", e)
        }
    }
}
