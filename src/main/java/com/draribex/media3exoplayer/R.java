package com.draribex.media3exoplayer;

/**
 * The R class is generated at build time.
 */
public final class R {

    private R() {
    }
}
