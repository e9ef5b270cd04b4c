package com.draribex.plugin.p2pcom.storage;

/**
 * A peer's score and the component scores it is made of.
 */
public class PeerScore {
    public int peerScore;
    public int posScore;
    public int stScore;
    public int extraScore;
    public int buffScore;
    public int ressourceScore;
}
