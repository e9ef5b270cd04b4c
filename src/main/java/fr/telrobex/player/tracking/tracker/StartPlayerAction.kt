/*
 * Sealed hierarchy describing how the player started, with three cases: without ads, before ads
 * and after ads. The base class holds the audio, subtitle, speed and quality settings, each null
 * by default, plus two required preroll flags that every case passes up.
 */
package fr.telrobex.player.tracking.tracker

import fr.telrobex.player.core.video.NoPrerollCause
import fr.telrobex.player.core.video.TrackFormat
import fr.telrobex.player.util.QualityUtils

sealed class StartPlayerAction(
    val audioTrack: TrackFormat? = null,
    val subtitleTrack: TrackFormat? = null,
    val speed: Float? = null,
    val quality: QualityUtils.Quality? = null,
    val prerollEnabled: Boolean,
    val prerollExpected: Boolean,
) {
    internal class WITHOUT_ADS(
        val isChatEnabled: Boolean,
        val zapetteTabsCount: Int,
        val noPrerollCause: NoPrerollCause?,
        audioTrack: TrackFormat?,
        subtitleTrack: TrackFormat?,
        speed: Float?,
        quality: QualityUtils.Quality?,
        prerollEnabled: Boolean,
        prerollExpected: Boolean,
    ) : StartPlayerAction(
        audioTrack,
        subtitleTrack,
        speed,
        quality,
        prerollEnabled,
        prerollExpected,
    )

    /**
     * Passes only the preroll flags, by name, so audio, subtitle, speed and quality stay null
     * here; the ad count and duration are estimates and may be null.
     */
    internal class BEFORE_ADS(
        val estimatedAdsDuration: Int?,
        val estimatedAdNumber: Int?,
        prerollEnabled: Boolean,
        prerollExpected: Boolean,
    ) : StartPlayerAction(
        prerollEnabled = prerollEnabled,
        prerollExpected = prerollExpected,
    )

    /**
     * Carries the actual ad count and duration, which are non-null, next to the nullable
     * estimates, so both can be reported together.
     */
    internal class AFTER_ADS(
        val isChatEnabled: Boolean,
        val zapetteTabsCount: Int,
        val actualAdsDuration: Int,
        val actualAdNumber: Int,
        val estimatedAdsDuration: Int?,
        val estimatedAdNumber: Int?,
        audioTrack: TrackFormat?,
        subtitleTrack: TrackFormat?,
        speed: Float?,
        quality: QualityUtils.Quality?,
        prerollEnabled: Boolean,
        prerollExpected: Boolean,
    ) : StartPlayerAction(
        audioTrack,
        subtitleTrack,
        speed,
        quality,
        prerollEnabled,
        prerollExpected,
    )
}
