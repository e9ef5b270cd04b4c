/*
 * Holds the license server URL and a KID provider for offline playback, and can be passed between
 * Android components as a Parcelable. Instances come from its Builder, which validates the URL, or
 * from a Parcel via CREATOR. writeToParcel and the Parcel constructor must handle the URL text and
 * the provider in the same order.
 */
package com.lanvotro.vudrm.widevine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvotro.vudrm.widevine.data.KidProvider;

import java.io.InvalidObjectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public final class OfflineAssetConfiguration implements Parcelable {

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public final static Creator<OfflineAssetConfiguration> CREATOR = new Creator<OfflineAssetConfiguration>() {
        @Override
        public OfflineAssetConfiguration createFromParcel(Parcel in) {
            return new OfflineAssetConfiguration(in);
        }

        @Override
        public OfflineAssetConfiguration[] newArray(int size) {
            return new OfflineAssetConfiguration[size];
        }
    };

    /**
     * Kept alongside licenseUrlText, because only the text is written to a Parcel and the URL is
     * parsed again when it is read back.
     */
    private URL licenseURL;
    private String licenseUrlText;
    private KidProvider kidProvider;

    /**
     * Reads the fields in the order writeToParcel writes them: URL text first, then the provider.
     */
    private OfflineAssetConfiguration(Parcel in) {
        this.licenseUrlText = in.readString();
        try {
            // If the text does not parse, the exception is only printed and licenseURL stays null.
            this.licenseURL = new URL(licenseUrlText);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The KidProvider class loader is passed so the Parcel can rebuild the concrete provider
        // type.
        KidProvider provider = in.readParcelable(KidProvider.class.getClassLoader());
        this.kidProvider = provider;

    }

    /**
     * Copies the builder's values after build has parsed and checked the URL.
     */
    private OfflineAssetConfiguration(Builder builder) {
        this.licenseUrlText = builder.licenseUrlText;
        this.licenseURL = builder.licenseURL;
        this.kidProvider = builder.kidProvider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public URL getLicenseURL() {
        return licenseURL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeString(this.licenseUrlText);
        dest.writeParcelable(this.kidProvider, flags);
    }

    public static class Builder {

        /**
         * Used for a case-insensitive search for "https" anywhere in the URL text.
         */
        private final Pattern httpsPattern = Pattern.compile("https", Pattern.CASE_INSENSITIVE);
        private URL licenseURL;
        private String licenseUrlText;
        private KidProvider kidProvider;

        public Builder() {
            super();
        }

        /**
         * Builds the {@link OfflineAssetConfiguration} object, simultaneously throwing useful errors if any of the validation below
         * fails.
         *
         * @return an instance of {@link OfflineAssetConfiguration} after handling any raised errors.
         */
        public OfflineAssetConfiguration build() throws MalformedURLException, InvalidObjectException {

            // This builder has no setter for the URL text, so it is empty at this point and the
            // fixed default is used.
            if (TextUtils.isEmpty(licenseUrlText)) {
                licenseUrlText = "https://widevine-proxy.example/proxy";
            }

            // Parsing comes before the https check, so text that cannot be parsed throws
            // MalformedURLException before InvalidObjectException is ever considered.
            licenseURL = new URL(licenseUrlText);

            // find() succeeds if "https" appears at any position, in any letter case.
            if (!httpsPattern.matcher(licenseUrlText).find()) {
                throw new InvalidObjectException("License URL must be https!");
            }
            // Only the URL is checked. The kid provider is passed on exactly as it was set, even
            // if it is null.
            return new OfflineAssetConfiguration(this);
        }

        /**
         * Allows the injection of a {@link KidProvider} implementation used to retrieve KIDs.
         *
         * @param kidProvider the KIDProvider to be used by the AssetConfiguration
         * @return this
         */
        public Builder kidProviderWith(KidProvider kidProvider) {
            // Returns the builder so calls can be chained before build.
            this.kidProvider = kidProvider;
            return this;
        }
    }
}
