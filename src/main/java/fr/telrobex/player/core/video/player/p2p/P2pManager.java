/*
 * Peer-to-peer delivery contract for an ExoPlayer: it checks whether a video qualifies given the
 * player attributes, opens and closes a client bound to the player, and supplies a custom
 * bandwidth meter, load control, Youbora adapter and new manifest URL.
 */
package fr.telrobex.player.core.video.player.p2p;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.npaw.youbora.lib6.exoplayer2.Exoplayer2Adapter;

import fr.telrobex.player.config.FtvPlayerAttrs;
import fr.telrobex.player.core.init.FtvMedia.FtvVideo;

public interface P2pManager {
   void initP2pClient(FtvVideo video, ExoPlayer player);

   void closeP2pClient();

   boolean isP2pAvailableForVideo(FtvPlayerAttrs playerAttrs, FtvVideo video);

   Exoplayer2Adapter getNpawP2pAdapter(ExoPlayer player);

   BandwidthMeter getCustomBandwidthMeter();

   LoadControl getCustomLoadControl();

   String getNewManifestUrl();
}
