package com.npaw.freewheel;

/**
 * The R class is generated at build time.
 */
public final class R {

    private R() {
    }
}
