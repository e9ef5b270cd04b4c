package com.lanvotro.vudrm.widevine;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.lanvotro.vudrm.widevine.data.KidProvider;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.UUID;

/**
 * ExoPlayer DRM callback that posts key requests to the configured license URL together with the
 * token and a KID.
 */
public final class WidevineCallback implements MediaDrmCallback {

    private KidProvider kidProvider;
    private String token;
    private URL licenseURL;

    /**
     * The provider, token and URL are copied once here. A null configuration fails fast with
     * IllegalStateException.
     */
    public WidevineCallback(AssetConfiguration assetConfiguration) {
        if (assetConfiguration == null) {
            throw new IllegalStateException("No asset configuration detected, did you initialise AssetConfiguration correctly?");
        }
        this.kidProvider = assetConfiguration.getKIDProvider();
        this.token = assetConfiguration.getToken();
        this.licenseURL = assetConfiguration.getLicenseURL();
    }

    /**
     * Builds a key request from the request data, the token and the fetched KID, and sends it to the
     * license server.
     *
     * @param uuid       representing the current ContentProtection scheme to be used.
     * @param keyRequest under the current session.
     * @return the response returned by the {@link LicenseRequester}.
     */
    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
      try {

        // A KID is fetched from the provider on every key request; it is not cached.
        String kid = this.kidProvider.fetch();

        String requestBody = LicenseRequester.buildRequestBody(keyRequest.getData(), token, kid);

        return LicenseRequester.forUrl(this.licenseURL).execute(requestBody, new ByteArrayOutputStream(), true);
      } catch (Exception e) {
        throw LicenseRequester.failure(this.licenseURL.toString(), e);
      }
    }

    /**
     * Sends a provision request to its default URL, with the request data appended as the signedRequest parameter.
     *
     * @param uuid            representing the current ContentProtection scheme to be used.
     * @param provisionRequest under the current session.
     * @return the response returned by the {@link LicenseRequester}.
     */
    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) throws MediaDrmCallbackException {
      try {

        // The "&" separator expects the default URL to already carry a query string. The request
        // bytes are turned into text with the platform default charset.
        String urlAsString = provisionRequest.getDefaultUrl() + "&signedRequest=" + new String(provisionRequest.getData());

        // Provisioning sends an empty body; all data travels in the URL.
        return LicenseRequester.forUrl(new URL(urlAsString)).execute("", new ByteArrayOutputStream(), false);
      } catch (Exception e) {
        throw LicenseRequester.failure(provisionRequest.getDefaultUrl(), e);
      }
    }

}
