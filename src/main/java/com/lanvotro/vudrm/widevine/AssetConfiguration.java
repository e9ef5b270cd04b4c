package com.lanvotro.vudrm.widevine;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanvotro.vudrm.widevine.data.KidProvider;

import java.io.InvalidObjectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Parcelable holder for the license URL, token and KID provider, created by Builder or from a
 * Parcel.
 */
public final class AssetConfiguration implements Parcelable {

    public final static Creator<AssetConfiguration> CREATOR = new Creator<AssetConfiguration>() {
        @Override
        public AssetConfiguration createFromParcel(Parcel in) {
            return new AssetConfiguration(in);
        }

        @Override
        public AssetConfiguration[] newArray(int size) {
            return new AssetConfiguration[size];
        }
    };

    private URL licenseURL;
    private String licenseUrlText;
    private final String token;
    private KidProvider kidProvider;

    /**
     * Reads fields in the order writeToParcel writes them: URL text, token, provider. Changing one
     * side requires the same change on the other.
     */
    private AssetConfiguration(Parcel in) {
        this.licenseUrlText = in.readString();
        try {
            // If the text does not parse, the exception is only printed and licenseURL stays null.
            this.licenseURL = new URL(licenseUrlText);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        this.token = in.readString();
        KidProvider provider = in.readParcelable(KidProvider.class.getClassLoader());
        this.kidProvider = provider;

    }

    private AssetConfiguration(Builder builder) {
        this.licenseUrlText = builder.licenseUrlText;
        this.licenseURL = builder.licenseURL;
        this.token = builder.token;
        this.kidProvider = builder.kidProvider;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Retrieves the current KIDProvider strategy design pattern object.
     * <p>
     * For more information on the KIDProvider concrete strategy implementations available, please refer to
     * {@link KidProvider}.
     *
     * @return a usable strategy for KID determination depending on asset type.
     */
    public KidProvider getKIDProvider() {
        return this.kidProvider;
    }

    /**
     * Retrieves the current licence server URL instance.
     *
     * @return a {@link URL} representing the licence server URL.
     */
    public URL getLicenseURL() {
        return licenseURL;
    }

    /**
     * Retrieves the current token string.
     *
     * @return a string representing the token.
     */
    public String getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the URL text is written. The URL object is rebuilt from it when the Parcel is read.
        dest.writeString(this.licenseUrlText);
        dest.writeString(this.token);
        dest.writeParcelable(this.kidProvider, flags);
    }

    public static class Builder {

        /**
         * Case-insensitive and used with find(), so the URL text only has to contain "https"
         * somewhere to pass.
         */
        private final Pattern httpsPattern = Pattern.compile("https", Pattern.CASE_INSENSITIVE);
        private URL licenseURL;
        private String licenseUrlText;
        private String token;
        private KidProvider kidProvider;

        public Builder() {
            super();
        }

        /**
         * Builds the {@link AssetConfiguration} object, simultaneously throwing useful errors if any of the validation below
         * fails.
         *
         * @return an instance of {@link AssetConfiguration} after handling any raised errors.
         */
        public AssetConfiguration build() throws MalformedURLException, InvalidObjectException {

            // A null or empty URL text falls back to the default proxy URL.
            if (TextUtils.isEmpty(licenseUrlText)) {
                licenseUrlText = "https://widevine-proxy.example/proxy";
            }

            // Parsing comes before the https check, so malformed text throws MalformedURLException
            // before any InvalidObjectException.
            licenseURL = new URL(licenseUrlText);

            if (!httpsPattern.matcher(licenseUrlText).find()) {
                throw new InvalidObjectException("License URL must be https!");
            }
            // The token and then the provider are checked only after the URL passes. The first
            // failing check decides which error is thrown.
            if (TextUtils.isEmpty(token)) {
                throw new InvalidObjectException("Token cannot be empty!");
            }
            if (kidProvider == null) {
                throw new InvalidObjectException("Must supply KID provider!");
            }
            return new AssetConfiguration(this);
        }

        /**
         * Allows the injection of a {@link KidProvider} implementation used to retrieve KIDs.
         *
         * @param kidProvider the KIDProvider to be used by the AssetConfiguration
         * @return this
         */
        public Builder kidProviderWith(KidProvider kidProvider) {
            this.kidProvider = kidProvider;
            return this;
        }

        /**
         * Allows the injection of an authentication token
         *
         * @param token the token string to be used by the {@link AssetConfiguration}
         * @return this
         */
        public Builder tokenWith(String token) {
            this.token = token;
            return this;
        }

    }
}
