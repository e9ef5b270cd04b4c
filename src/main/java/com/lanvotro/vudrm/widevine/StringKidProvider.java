/*
 * Carries one kid string through Android parceling: CREATOR rebuilds an instance by reading the
 * string, writeToParcel writes it back, and fetch returns it as stored without any I/O despite its
 * declared IOException.
 */
package com.lanvotro.vudrm.widevine;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvotro.vudrm.widevine.data.KidProvider;

import java.io.IOException;

public final class StringKidProvider implements KidProvider {

  public static final Parcelable.Creator<StringKidProvider> CREATOR =
      new Parcelable.Creator<StringKidProvider>() {
        @Override
        public StringKidProvider createFromParcel(Parcel in) {
          return new StringKidProvider(in);
        }

        @Override
        public StringKidProvider[] newArray(int size) {
          return new StringKidProvider[size];
        }
      };

  private final String kid;

  /**
   * Private, so instances come only from CREATOR; this single readString must stay in step with
   * the single writeString in writeToParcel.
   */
  private StringKidProvider(Parcel in) {
    this.kid = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String fetch() throws IOException {
    return kid;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(kid);
  }
}
