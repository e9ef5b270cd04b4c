/*
 * Turns a finished segment download into bandwidth, upload and bitrate figures in the peer-info
 * storage, then decides whether to send a group request. For video, only a fully received segment
 * is processed. It sums the estimated bandwidth of the non-storage requests, refreshes download
 * and upload when a server took part, and derives sendable segments from upload over the manifest
 * bitrate. Re-grouping depends on the time since "lastGroupRequest" in the custom decision data,
 * the connected peer count, the analytics P2P flag and a blacklist of groups. For audio only the
 * segment index is stored, and the method always returns null.
 */
package com.draribex.plugin.core.decision.enddecisionimpl;

import android.text.TextUtils;

import com.draribex.plugin.core.Download.DataSelectionResult;
import com.draribex.plugin.core.models.CurrentRequestsProgress;
import com.draribex.plugin.core.models.InputRequest;
import com.draribex.plugin.core.models.DraribexRequest;
import com.draribex.plugin.core.models.DraribexRequestProgression;
import com.draribex.plugin.core.storage.StorageCustomDecision;
import com.draribex.plugin.manifest.DraribexManifest;
import com.draribex.plugin.p2pcom.services.PeerListService;
import com.draribex.plugin.p2pcom.storage.BlackListStorage;
import com.draribex.plugin.p2pcom.storage.PeerInfosStorage;
import com.draribex.plugin.settings.GeneralSettings;
import com.draribex.plugin.settings.VariableSettings;
import com.draribex.plugin.utils.C;
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class DraribexEndDecision extends EndDecision {


    @Override
    public ArrayList<DraribexRequest> startDecision(CurrentRequestsProgress currentRequestsProgress, DataSelectionResult startDecisionResult, CoreFactory factory) {
        MyLogger.trace(C.DECISION, "Starting DRARIBEX end decision" + " for " + currentRequestsProgress.getInputRequest().getMediaType() + " segment " + currentRequestsProgress.getInputRequest().getIndex());
        VariableSettings draribexSettings = factory.getVariableSettings();
        DraribexManifest manifest = factory.getP2P().factory.factoryDraribex().getManifestService().getManifest();
        InputRequest inputRequest = currentRequestsProgress.getInputRequest();
        PeerInfosStorage peerInfosStorage = factory.getP2P().factory.peerInfosStorage();
        PeerListService listService = factory.getP2P().factory.getPeerListService();
        GeneralSettings settings = factory.getGeneralSettings();
        // Read before the media type check; only the video branch adds this segment's duration and
        // writes the total back.
        int durationDownloadedTemp = peerInfosStorage.getVideoDurationDownloaded();
        StorageCustomDecision custom = factory.getCustomDecision();
        if (inputRequest.getMediaType().equals("video")) {
            if (startDecisionResult.allOver) {//seulement si le segment est entièrement reçu
                int quality = inputRequest.getQuality();

                peerInfosStorage.setSegmentNumber(inputRequest.getIndex());

                long sumBandwidth = 0;
                boolean serverDownloaded = false, peerDownloaded = false;
                DraribexRequestProgression requestProgression;
                // Storage requests add nothing to sumBandwidth. Peer and server requests add
                // estimatedBandwidth only when they have a result: a server at 4,000,000 plus a
                // peer at 1,000,000 gives 5,000,000.
                for (Map.Entry<Integer, DraribexRequestProgression> entry : currentRequestsProgress.getRequests().entrySet()) {
                    requestProgression = entry.getValue();
                    if (!requestProgression.getRequest().getServerType().equals("storage")) {
                        if (requestProgression.getResult() != null) sumBandwidth += requestProgression.getResult().estimatedBandwidth();
                        if (requestProgression.getRequest().getServerType().equals("server")) {
                            serverDownloaded = true;
                        }
                    }
                    if (requestProgression.getRequest().getServerType().equals("peer")) {
                        peerDownloaded = true;
                    }
                }

                // Download and upload are refreshed only when a server request took part. Upload
                // is 80% of the summed bandwidth scaled by the max upload percent: 5,000,000 × 0.8
                // × 0.5 gives 2,000,000.
                if (serverDownloaded) {
                    peerInfosStorage.setDownload(sumBandwidth);
                    peerInfosStorage.setUpload(sumBandwidth * 0.8 * settings.getMaxUploadPercent());
                }
                //Bitrate
                MyLogger.infos(C.DECISION, "Getting Manifest Bitrate for: " + inputRequest.getPeriod() + " " + inputRequest.getAdaptation() + " " + inputRequest.getQuality() + " " + inputRequest.getMediaType());
                // Without a manifest, a bitrate of 3000 is used.
                long bitrate = manifest != null ? manifest.getBitrate(inputRequest.getPeriod(), inputRequest.getAdaptation(), inputRequest.getQuality(), inputRequest.getMediaType()) : 3000;
                // Upload divided by bitrate, floored to two decimals: an upload of 2,000,000 over
                // a bitrate of 3,000,000 gives floor(66.66) / 100 = 0.66.
                double timeSendable = Math.floor(peerInfosStorage.getUpload() / bitrate * 100) / 100;
                // With a max upload percent of zero or less, the previously stored sendable value
                // is kept.
                if(settings.getMaxUploadPercent() > 0)
                    peerInfosStorage.setSendableSegments(timeSendable);
                peerInfosStorage.setBitrate((double) bitrate);
                MyLogger.trace(C.DECISION, "Current sendable segments : " + peerInfosStorage.getSendableSegments());
                MyLogger.trace(C.DECISION, "Current bitrate : " + peerInfosStorage.getBitrate());

                durationDownloadedTemp += inputRequest.getDuration();
                peerInfosStorage.setVideoDurationDownloaded(durationDownloadedTemp);

                MyLogger.trace(C.DECISION, "Current video duration downloaded  : " + peerInfosStorage.getVideoDurationDownloaded());
                MyLogger.trace(C.DECISION, "Group verification");
                //Si c'est un segment de la qualité visée et que l'on est dans un groupe.
                if (quality == factory.getP2P().factory.peerInfosStorage().getGroupTargetQuality() && !TextUtils.isEmpty(factory.getP2P().factory.peerInfosStorage().getGroup()))
                {
                    // Being on the group's target quality inside a group clears the counter of
                    // time spent off target.
                    factory.getCustomDecision().setData("missedTargetQuality", 0);
                }
                //Si l'on est pas dans le groupe parfait, on y retourne, en attribuant la bonne qualité, que l'on ait des peers ou non.
                BlackListStorage blackListStorage = factory.getP2P().factory.getBlackListStorage();

                // Old entries are purged before the blacklist is read or extended below.
                blackListStorage.eraseOld();
                Date lastRequest = (Date) custom.getData("lastGroupRequest");
                String blackListTemp = "";

                // Runs only when a group request was stamped more than 25 seconds ago. With no
                // connected peers, the current group is blacklisted and reassignment is forced.
                // With 1 to 5 peers, reassignment is forced after 30 seconds. Otherwise the group
                // is reassigned and blacklisted only if the last period had no P2P, and it is
                // remembered in blackListTemp.
                if(custom.getData("lastGroupRequest") != null && (new Date().getTime() - lastRequest.getTime()) > 25000) {
                    if(listService.getListByConnectedPeers().isEmpty()) {
                        peerInfosStorage.setMustReaffectGroup(true);
                        blackListStorage.putBlackList(factory.getP2P().getMyGroup());
                    } else if(listService.getListByConnectedPeers().size() <= 5 && ((new Date().getTime() - ((Date) custom.getData("lastGroupRequest", new Date())).getTime()) > 30000)) {
                        peerInfosStorage.setMustReaffectGroup(true);
                    } else {
                        if(!factory.getAnalyticsService().p2pLastPeriod()) {
                            peerInfosStorage.setMustReaffectGroup(true);
                            blackListTemp = factory.getP2P().getMyGroup();
                            blackListStorage.putBlackList(factory.getP2P().getMyGroup());
                        }
                    }
                }

                boolean p2pLastPeriod = factory.getAnalyticsService().p2pLastPeriod();

                // The flag is reset only after the check above has read it, so the next end
                // decision judges a fresh period.
                factory.getAnalyticsService().resetP2PLastPeriod();

                // A new group request is sent when this segment's quality differs from the group
                // target while a group is set, or when reassignment was forced.
                if((quality != peerInfosStorage.getGroupTargetQuality() && !TextUtils.isEmpty(factory.getP2P().getMyGroup())) || peerInfosStorage.isMustReaffectGroup()) {
                    //Cumul de la durée passée hors de la qualité visée
                    custom.setData("missedTargetQuality", ((custom.getData("missedTargetQuality") != null) ? ((Integer) custom.getData("missedTargetQuality")).intValue() : 0 )  + inputRequest.getDuration());

                    // With no upload estimate yet, a third of the summed bandwidth is used, capped
                    // at 15,000,000: 30,000,000 gives 10,000,000, and 60,000,000 gives 15,000,000.
                    if(peerInfosStorage.getUpload() == 0D)
                        peerInfosStorage.setUpload(Math.min(sumBandwidth / 3, 15000000));
                    MyLogger.trace(C.DECISION, "Estimated upload bandwith : " + peerInfosStorage.getUpload() + "bps");
                    draribexSettings.targetQuality = inputRequest.getQuality();
                    // Upload is advertised only when shouldSend allows it, otherwise 0. The
                    // current blacklist goes with the request.
                    factory.getP2P().groupRequest(bitrate, inputRequest.getQuality(), (factory.getGeneralSettings().shouldSend(factory)) ? peerInfosStorage.getUpload() : 0,
                            peerInfosStorage.getDownload(), factory.getP2P().getMySegmentNumber(), blackListStorage.getBlackList());
                    // A group blacklisted for lack of P2P is removed again right after the
                    // request, so it is excluded from this one request only.
                    if(!blackListTemp.isBlank() && blackListStorage.hasInBlacklist(blackListTemp)) blackListStorage.deleteBlackList(blackListTemp);
                    custom.setData("missedTargetQuality", 0);
                    // The new stamp restarts the 25 and 30 second windows checked above.
                    custom.setData("lastGroupRequest", new Date());
                    peerInfosStorage.setMustReaffectGroup(false);
                }
                // The initial request is sent when there is no group (null) after at least 5 units
                // of downloaded duration, or when the group is an empty string and P2P is
                // activated. It can follow the request above in the same call. It records its time
                // in peerInfosStorage, not in the custom "lastGroupRequest" data.
                if(((durationDownloadedTemp >= 5 && factory.getP2P().getMyGroup() == null) || (factory.getP2P().getMyGroup() != null && factory.getP2P().getMyGroup().isEmpty() && factory.getGeneralSettings().isP2pActivated()))) {//Dès que l'on a téléchargé une durée d'au moins 5 sans groupe, on lance la demande de groupe avec notre débit download (+ upload)
                    MyLogger.trace(C.DECISION, "Sending initial group request");
                    if(peerInfosStorage.getUpload() == 0D)
                        peerInfosStorage.setUpload(Math.min(sumBandwidth / 3, 15000000));
                    MyLogger.trace(C.DECISION,"Estimated upload bandwith : " + peerInfosStorage.getUpload() + "bps");
                    draribexSettings.targetQuality = inputRequest.getQuality();
                    factory.getP2P().groupRequest(bitrate, inputRequest.getQuality(), (settings.shouldSend(factory)) ? peerInfosStorage.getUpload() : 0, peerInfosStorage.getDownload(), factory.getP2P().getMySegmentNumber(), new String[]{});
                    peerInfosStorage.setMustReaffectGroup(false);
                    peerInfosStorage.setLastGroupRequest(new Date());
                }
            }
        } else if (inputRequest.getMediaType().equals("audio")) {
            // Audio segments only update the audio index; no bandwidth or group logic runs for
            // them.
            peerInfosStorage.setAudioSegmentNumber(inputRequest.getIndex());
        }
        MyLogger.trace(C.DECISION, "Ending DRARIBEX end decision" + " for " + currentRequestsProgress.getInputRequest().getMediaType() + " segment " + currentRequestsProgress.getInputRequest().getIndex());

        return null;
    }
}
