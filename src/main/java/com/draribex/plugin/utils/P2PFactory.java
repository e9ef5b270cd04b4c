/*
 * Holds the peer-to-peer services and storages in one object, next to a link back to the core
 * factory, so P2P code can share them. Every field is public and starts null; it is filled by
 * direct assignment, a setter or a one-argument accessor, and nothing here creates or validates
 * the objects. release() tears the services down in a fixed order, starting with the connection
 * manager and the tracker, calling release() on each non-null one (close() for the tracker) and
 * clearing its field, then drops the core factory reference last.
 */
package com.draribex.plugin.utils;

import com.draribex.plugin.p2pcom.Events.Events;
import com.draribex.plugin.p2pcom.connection.PeersConnectionManager;
import com.draribex.plugin.p2pcom.message.Message;
import com.draribex.plugin.p2pcom.message.SendVideoData;
import com.draribex.plugin.p2pcom.services.AbonnementService;
import com.draribex.plugin.p2pcom.services.PeerListService;
import com.draribex.plugin.p2pcom.services.PeerSelectionService;
import com.draribex.plugin.p2pcom.services.ScoreService;
import com.draribex.plugin.p2pcom.storage.BlackListStorage;
import com.draribex.plugin.p2pcom.storage.FileRequestStorage;
import com.draribex.plugin.p2pcom.storage.MediaStorage;
import com.draribex.plugin.p2pcom.storage.PeerInfosStorage;
import com.draribex.plugin.p2pcom.storage.PeerListStorage;
import com.draribex.plugin.p2pcom.tracker.Tracker;

/**
 * Holds the P2P services. Fields are public, so they can be assigned directly as well as through
 * setters. Some members use overloaded pairs instead of get/set names: myLogger, peerInfosStorage,
 * tracker and factoryDraribex, where the one-argument form sets and the no-argument form returns.
 */
public class P2PFactory {


    /**
     * Reference back to the shared core factory; release() only clears it and never calls
     * CoreFactory.release(), so freeing the core services is left to that method.
     */
    public CoreFactory coreFactory;
    public AbonnementService abonnementService;
    public BlackListStorage blackListStorage;
    public Events events;
    public FileRequestStorage fileRequestStorage;
    /**
     * Typed MediaStorage while the field, getter and setter use the video name.
     */
    public MediaStorage videoStorage;
    public Message messageService;
    public PeerInfosStorage peerInfosStorage;
    public PeerListService peerListService;
    public PeerListStorage peerListStorage;
    public PeersConnectionManager peersConnectionManager;
    public PeerSelectionService peerSelectionService;
    public ScoreService scoreService;
    public SendVideoData sendVideoData;
    public Tracker tracker;

    /**
     * Not touched by release(), so this logger reference survives teardown while every service
     * field is cleared.
     */
    public MyLogger myLogger;

    /**
     * Passing null detaches the core factory without releasing anything.
     */
    public void factoryDraribex(CoreFactory factory) {
        coreFactory = factory;
    }

    public AbonnementService getAbonnementService() {
        return abonnementService;
    }



    public BlackListStorage getBlackListStorage() {
        return blackListStorage;
    }

    public Events getEvents() {
        return events;
    }

    public FileRequestStorage getFileRequestStorage() {
        return fileRequestStorage;
    }

    public MediaStorage getVideoStorage() {
        return videoStorage;
    }

    public Message getMessageService() {
        return messageService;
    }



    public MyLogger myLogger() {
        return myLogger;
    }

    public void myLogger(MyLogger logger) {
        myLogger = logger;
    }



    public PeerInfosStorage peerInfosStorage() {
        return peerInfosStorage;
    }

    public void peerInfosStorage(PeerInfosStorage peerInfosStorage) {
        this.peerInfosStorage = peerInfosStorage;
    }

    public PeerListService getPeerListService() {
        return peerListService;
    }

    public PeerListStorage getPeerListStorage() {
        return peerListStorage;
    }

    public PeersConnectionManager getPeersConnectionManager() {
        return peersConnectionManager;
    }

    public PeerSelectionService getPeerSelectionService() {
        return peerSelectionService;
    }

    public ScoreService getScoreService() {
        return scoreService;
    }

    public SendVideoData getSendVideoData() {
        return sendVideoData;
    }

    public Tracker tracker() {
        return tracker;
    }

    public void tracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public CoreFactory factoryDraribex() {
        return coreFactory;
    }

    /**
     * Libère proprement toutes les ressources et objets détenus par P2PFactory
     */
    public void release() {
        // One try covers every step, so if a release() or close() throws, the catch logs it and
        // the fields after that step keep their objects, including coreFactory.
        try {
            MyLogger.trace("P2P_FACTORY", "Releasing P2PFactory resources");

            // Libérer et nettoyer tous les services
            if (peersConnectionManager != null) {
                // Connections are torn down first and the tracker closed second, before the
                // selection, list, storage and messaging services, whose releases follow in the
                // order below.
                peersConnectionManager.release();
                peersConnectionManager = null;
            }

            if (tracker != null) {
                // The tracker is the only member ended with close() rather than release().
                tracker.close();
                tracker = null;
            }

            if (peerSelectionService != null) {
                peerSelectionService.release();
                peerSelectionService = null;
            }

            if (peerListStorage != null) {
                peerListStorage.release();
                peerListStorage = null;
            }

            if (videoStorage != null) {
                videoStorage.release();
                videoStorage = null;
            }

            if (abonnementService != null) {
                abonnementService.release();
                abonnementService = null;
            }

            if (blackListStorage != null) {
                blackListStorage.release();
                blackListStorage = null;
            }

            if (sendVideoData != null) {
                sendVideoData.release();
                sendVideoData = null;
            }

            if (peerInfosStorage != null) {
                peerInfosStorage.release();
                peerInfosStorage = null;
            }

            if (fileRequestStorage != null) {
                fileRequestStorage.release();
                fileRequestStorage = null;
            }

            if (events != null) {
                events.release();
                events = null;
            }

            if (messageService != null) {
                messageService.release();
                messageService = null;
            }

            if (scoreService != null) {
                scoreService.release();
                scoreService = null;
            }

            if (peerListService != null) {
                peerListService.release();
                // The peer list service is the last one released, after its storage, which went
                // earlier in the sequence.
                peerListService = null;
            }

            // Nettoyage de la référence coreFactory
            coreFactory = null;
        } catch (Exception e) {
            // Logged without rethrowing, so a caller sees release() return normally even when part
            // of the teardown was skipped.
            MyLogger.error("P2P_FACTORY", "Error releasing P2PFactory: " + e.getMessage());
        }
    }



    /**
     * Setters only assign; giving one a new object drops the old reference without releasing it.
     */
    public void setAbonnementService(AbonnementService abonnementService) {
        this.abonnementService = abonnementService;
    }

    public void setBlackListStorage(BlackListStorage blackListStorage) {
        this.blackListStorage = blackListStorage;
    }

    public void setEvents(Events events) {
        this.events = events;
    }

    public void setFileRequestStorage(FileRequestStorage fileRequestStorage) {
        this.fileRequestStorage = fileRequestStorage;
    }

    public void setMessageService(Message messageService) {
        this.messageService = messageService;
    }


    public void setPeerListService(PeerListService peerListService) {
        this.peerListService = peerListService;
    }

    public void setPeerListStorage(PeerListStorage peerListStorage) {
        this.peerListStorage = peerListStorage;
    }

    public void setPeersConnectionManager(PeersConnectionManager peersConnectionManager) {
        this.peersConnectionManager = peersConnectionManager;
    }

    public void setPeerSelectionService(PeerSelectionService peerSelectionService) {
        this.peerSelectionService = peerSelectionService;
    }

    public void setScoreService(ScoreService scoreService) {
        this.scoreService = scoreService;
    }

    public void setSendVideoData(SendVideoData sendVideoData) {
        this.sendVideoData = sendVideoData;
    }

    public void setVideoStorage(MediaStorage videoStorage) {
        this.videoStorage = videoStorage;
    }


}
