package com.draribex.plugin.p2pcom;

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
import com.draribex.plugin.utils.CoreFactory;
import com.draribex.plugin.utils.MyLogger;
import com.draribex.plugin.utils.P2PFactory;

/** Entry point of the Draribex P2P engine.
 * Builds all P2P services and links them through a shared factory
 * */
public class DraribexP2P {

  public P2PFactory factory;

  /** Build an instance of Draribex P2P
   * param factory
   * A class that contain links to all others Draribex P2P services
   * */
  public DraribexP2P(CoreFactory factory) {
    // The constructor parameter shadows this field, so "factory" alone means the CoreFactory and
    // "this.factory" means the P2PFactory being filled.
    this.factory = new P2PFactory();
    // initialize the P2P services and link them with the factory to allow crosslink services connection
    this.factory.factoryDraribex(factory);
    // The tracker takes its general settings from the CoreFactory parameter, not from the
    // P2PFactory.
    this.factory.tracker(new Tracker(this.factory, factory.getGeneralSettings()));
    // Each service becomes reachable through the factory only once its setter runs, so a
    // constructor here runs before every service registered after it.
    this.factory.peerInfosStorage(new PeerInfosStorage(this.factory));
    this.factory.setPeerListStorage(new PeerListStorage(this.factory));
    this.factory.setPeersConnectionManager(new PeersConnectionManager(this.factory));
    this.factory.setFileRequestStorage(new FileRequestStorage(this.factory));
    this.factory.setAbonnementService(new AbonnementService(this.factory));
    this.factory.setVideoStorage(new MediaStorage(this.factory));
    this.factory.setEvents(new Events(this.factory));
    this.factory.setSendVideoData(new SendVideoData(this.factory));
    this.factory.setMessageService(new Message(this.factory));
    this.factory.setScoreService(new ScoreService(this.factory));
    this.factory.setPeerListService(new PeerListService(this.factory));
    this.factory.setPeerSelectionService(new PeerSelectionService(this.factory));
    this.factory.setBlackListStorage(new BlackListStorage(this.factory));
  }

  /**
   * Return measured download bandwidth
   * */
  public double getMyDownload() {
    return factory.peerInfosStorage().getDownload();
  }

  /**
   * Return current peer group
   * */
  public String getMyGroup() {
    return factory.peerInfosStorage().getGroup();
  }

  /**
   * Return current peer ID
   * */
  public String getMyPeerID() {
    return factory.peerInfosStorage().getUuid();
  }


  /**
   * Return current segment number of this peer
   * */
  public double getMySegmentNumber() {
    return factory.peerInfosStorage().getSegmentNumber();
  }

  /**
   * Initiate a group research for candidate peers in the provided list of group
   * */
  public void groupRequest(
      long timestamp, 
      int threadNumber, 
      double minDownload, 
      double maxDownload, 
      double minScore, 
      String[] grp) {
    // Arguments are passed to the tracker unchecked.
    factory.tracker().groupRequest(timestamp, threadNumber, minDownload, maxDownload, minScore, grp);
  }

  /** Always reports P2P support */
  public boolean isSupported() {
    return true; 
  }

  /** Release all resources and gracefully shut down the P2P service */
  public void release() {
    try {
      // After a successful release the field is null, so a repeated call does nothing, while the
      // getters above would throw a NullPointerException.
      if (factory != null) {
        factory.release();
        factory = null;
      }
    } catch (Exception e) {
      // If factory.release() throws, the field stays set, so release can be called again; only the
      // exception message is logged.
      MyLogger.error("P2P", "Error releasing DraribexP2P resources: " + e.getMessage());
    }
  }
}
