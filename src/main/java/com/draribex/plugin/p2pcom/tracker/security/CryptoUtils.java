package com.draribex.plugin.p2pcom.tracker.security;

import java.security.KeyPair;

/**
 * Holds the tracker session's key pair; release drops it.
 */
public class CryptoUtils {
    public KeyPair keyPair;

    public void release() {
        keyPair = null;
    }
}
