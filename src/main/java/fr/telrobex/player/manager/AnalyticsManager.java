/*
 * Event sink for playback analytics. initTrackers receives everything the trackers depend on, and
 * the remaining callbacks report ad phases (preroll, DAI, midroll capping, ad first impressions),
 * playback state changes, track, speed and quality choices, seeks, display, picture-in-picture and
 * tunnel-view changes, zapping, timeshift and errors, with release as the teardown call.
 */
package fr.telrobex.player.manager;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.npaw.youbora.lib6.adapter.AdAdapter;
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter;

import fr.telrobex.player.ads.AdsType;
import fr.telrobex.player.config.FtvPlayerAttrs;
import fr.telrobex.player.config.PlayOrigin;
import fr.telrobex.player.core.exception.FtvPlayerException;
import fr.telrobex.player.core.init.FtvMedia.FtvVideo;
import fr.telrobex.player.core.init.FtvVideoSession;
import fr.telrobex.player.core.pip.PiPStartOrigin;
import fr.telrobex.player.core.state.TimeshiftState;
import fr.telrobex.player.core.video.PauseCauseBy;
import fr.telrobex.player.core.video.StopCauseBy;
import fr.telrobex.player.core.video.TrackFormat;
import fr.telrobex.player.injection.FtvPlayerInjector;
import fr.telrobex.player.tracking.local.CrashLoggerTracker;
import fr.telrobex.player.tracking.tracker.ComingNextAction;
import fr.telrobex.player.tracking.tracker.VideoInitEventType;
import fr.telrobex.player.ui.FtvPlayerControllerButton;
import fr.telrobex.player.ui.UiManager;
import fr.telrobex.player.ui.display.DisplayMode;
import fr.telrobex.player.ui.display.FullScreenCauseBy;
import fr.telrobex.player.util.QualityUtils;

import kotlin.coroutines.CoroutineContext;

public interface AnalyticsManager {
   /**
    * Takes in one call the DI injector, the Android context, a coroutine context, the current
    * video session, where playback started and the player attributes.
    */
   void initTrackers(FtvPlayerInjector injector, Context context, CoroutineContext coroutineContext, FtvVideoSession videoSession, PlayOrigin playOrigin, FtvPlayerAttrs playerAttrs);

   void onPrerollRequested();

   void onPrerollStarted();

   <T> void onAdsAdapterReady(AdAdapter<T> adAdapter);

   void onDaiStarted();

   /**
    * Carries the playback setup at first impression: audio and subtitle track formats, speed,
    * quality and an int position.
    */
   void onFirstImpression(TrackFormat audioFormat, TrackFormat subtitleFormat, float speed, QualityUtils.Quality quality, int position);

   /**
    * Backward and forward skips both pass their step as an int number of seconds.
    */
   void onBackward(int seconds);

   void onForward(int seconds);

   /**
    * The adapter has the same type that P2pManager.getNpawP2pAdapter returns, and the bandwidth
    * meter the same type as its getCustomBandwidthMeter.
    */
   void onMediaStarted(ExoPlayer player, BandwidthMeter bandwidthMeter, Exoplayer2Adapter adapter);

   void onVideoPlaying();

   void onPause();

   void onResume();

   void onBufferingEnd();

   /**
    * Stop and pause events each carry a cause enum: StopCauseBy here and PauseCauseBy in
    * onMediaPaused.
    */
   void onMediaStopped(StopCauseBy stopCauseBy);

   void onAdsMediaStop();

   void onPositionUpdated(int position);

   void onAudioSelected(TrackFormat audioFormat);

   void onSpeedSelected(float speed);

   void onNewVideoSet(FtvVideo video);

   void onComingNextEvent(ComingNextAction action);

   void onError(FtvPlayerException exception);

   void onVideoInitEvent(VideoInitEventType eventType);

   void onSchedulerDone(FtvVideo video);

   /**
    * DAI and picture-in-picture endings report an elapsed duration as a long.
    */
   void onDaiStopped(long duration);

   void setOnCrashLoggerListener(CrashLoggerTracker.Listener listener);

   void onMediaPaused(PauseCauseBy pauseCauseBy);

   void onVideoHeightChanged(int height);

   void onQualityOpen();

   void onSubtitleSelected(TrackFormat subtitleFormat);

   void onSpeedOpen();

   /**
    * Both the previous and the new quality are passed, so the change can be reported as a
    * transition.
    */
   void onQualitySelected(QualityUtils.Quality previousQuality, QualityUtils.Quality newQuality);

   void onResumeAds(AdsType adsType);

   void onItemClick(FtvPlayerControllerButton button);

   void onSkipIntroShown();

   void onSeekEvent(int position, UiManager.SeekMode seekMode);

   void onRetryLive();

   /**
    * isUserAction separates user-driven display changes from others, alongside the new mode and
    * its full-screen cause.
    */
   void onDisplayModeChanged(DisplayMode displayMode, FullScreenCauseBy fullScreenCauseBy, boolean isUserAction);

   void onZappingVideoSet(FtvVideo video, boolean isAutoPlay);

   void onAdsFirstImpression(AdsType adsType);

   void onMediaSessionUpdated(String sessionId);

   void onPiPStarted(PiPStartOrigin origin);

   void onPiPStopped(long duration);

   void onPiPCloseApp(long duration);

   void onPiPFeatureEnabled();

   void onTunnelViewEnabled();

   void onTunnelViewExpanded(boolean isExpanded);

   void onTunnelViewVideoClick();

   void onTunnelViewScroll();

   void onZappingAmorceDisplayed();

   void onZappingMetadataDisplayed(boolean isDisplayed);

   /**
    * isUp gives the scroll direction, and position is passed as an int.
    */
   void onZappingLayoutScroll(boolean isUp, int position);

   void onUserZoomOut(boolean isFullScreen);

   void onUserZoomIn(boolean isFullScreen);

   void onTimeshiftStateChanged(TimeshiftState timeshiftState);

   void onMidrollCapping(int first, int second, int third, int fourth);

   void onNoMidrollToPlay();

   void release();
}
