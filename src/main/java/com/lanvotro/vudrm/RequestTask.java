/*
 * Downloads a text resource from the URL given at construction and returns its body as one string.
 * Only an HTTP 200 reply is read. Any other status closes the connection and throws IOException.
 */
package com.lanvotro.vudrm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestTask {

    private URL requestURL;

    public RequestTask(URL url) {
        this.requestURL = url;
    }

    public String fetchManifest() throws IOException {

        HttpURLConnection connection = (HttpURLConnection)requestURL.openConnection();

        // This call opens the connection, and it may throw IOException before any status is known.
        int responseCode = connection.getResponseCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine drops line terminators, so a body of "a\nb" comes back as "ab". The finally
            // block disconnects even if reading fails.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {

                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } finally {
                connection.disconnect();
            }
            return builder.toString();
        } else {
            // The connection is closed here because this branch never reads the body.
            connection.disconnect();
            throw new IOException("Provided Stream URL does not have a valid HTTP response code");
        }
    }
}
