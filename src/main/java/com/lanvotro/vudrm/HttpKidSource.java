/*
 * Supplies the KID for license requests by downloading the stream's manifest and returning the
 * first default_KID value in it. The URL is its only state and travels through a Parcel as a
 * string: writeToParcel writes it, CREATOR rebuilds the object, and the Parcel constructor turns a
 * malformed string into IllegalStateException.
 */
package com.lanvotro.vudrm;

import android.os.Parcel;

import com.lanvotro.vudrm.widevine.data.KidProvider;

import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the KID from the stream's DASH manifest (its default_KID attribute), fetched from the
 * stream URL.
 */
public final class HttpKidSource implements KidProvider {

    public static final Creator<HttpKidSource> CREATOR = new Creator<HttpKidSource>() {
        @Override
        public HttpKidSource createFromParcel(Parcel in) {
            return new HttpKidSource(in);
        }

        @Override
        public HttpKidSource[] newArray(int size) {
            return new HttpKidSource[size];
        }
    };

    /**
     * Captures the double-quoted value of hex digits and dashes after default_KID=, allowing
     * spaces around the equals sign; a single-quoted value does not match.
     */
    private static final Pattern DEFAULT_KID = Pattern.compile("default_KID\\s*=\\s*\"([0-9a-fA-F-]+)\"");

    private final URL streamURL;

    public HttpKidSource(URL streamURL) {
        this.streamURL = streamURL;
    }

    private HttpKidSource(Parcel in) {
        try {
            // Reads the single string that writeToParcel writes, so both must stay in step.
            this.streamURL = new URL(in.readString());
        } catch (java.net.MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String fetch() throws IOException {
        String manifest = new RequestTask(streamURL).fetchManifest();
        Matcher matcher = DEFAULT_KID.matcher(manifest);
        // Each fetch downloads the manifest again; when no KID is found, the IOException names the
        // URL.
        if (!matcher.find()) {
            throw new IOException("No default_KID in the manifest of " + streamURL);
        }
        // Only the first match is used, even when the manifest has several.
        return matcher.group(1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamURL.toString());
    }
}
