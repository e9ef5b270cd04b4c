/*
 * Offers a null check that throws NullPointerException and otherwise hands the reference back.
 */
package com.draribex.plugin.utils;

public final class Assertions {
    private Assertions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
