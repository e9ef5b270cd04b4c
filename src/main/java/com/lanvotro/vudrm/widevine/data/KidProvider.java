package com.lanvotro.vudrm.widevine.data;

import android.os.Parcelable;

import java.io.IOException;

/**
 * Strategy that gives the KID (key id) sent with each license request.
 */
public interface KidProvider extends Parcelable {
    String fetch() throws IOException;
}
