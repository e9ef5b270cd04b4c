package com.lanvotro.vudrm.widevine;

import android.net.Uri;

import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.DataSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Posts license and provisioning requests to the license server and returns its answer.
 */
final class LicenseRequester {

    private final URL url;

    private LicenseRequester(URL url) {
        this.url = url;
    }

    static LicenseRequester forUrl(URL url) {
        return new LicenseRequester(url);
    }

    /**
     * The error ExoPlayer expects from a failed DRM request to url.
     */
    static MediaDrmCallbackException failure(String url, Exception cause) {
        Uri uri = Uri.parse(url);
        return new MediaDrmCallbackException(new DataSpec(uri), uri, Collections.emptyMap(), 0, cause);
    }

    /**
     * The JSON body of a key request: the token, the KID and the DRM request bytes (unsigned).
     */
    static String buildRequestBody(byte[] data, String token, String kid) throws JSONException {
        JSONArray drmInfo = new JSONArray();
        for (byte b : data) {
            drmInfo.put(b & 0xFF);
        }
        return new JSONObject()
                .put("token", token)
                .put("drm_info", drmInfo)
                .put("kid", kid)
                .toString();
    }

    /**
     * Sends the body (only when sendBody) and copies the answer into out; any status but 200
     * throws IOException.
     */
    byte[] execute(String body, ByteArrayOutputStream out, boolean sendBody) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            if (sendBody) {
                connection.setDoOutput(true);
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("License server answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
