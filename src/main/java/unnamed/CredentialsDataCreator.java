/*
 * Rebuilds CredentialsData from a safe-parcel encoded Parcel. createFromParcel reads the object
 * header to learn where the object ends, then walks the field headers up to that point. Fields 1
 * and 2 are read as strings; any other id is skipped, so extra fields don't break decoding. A
 * field that is absent stays null in the result.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialsDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String second = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails if reading did not stop exactly at the end position given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialsData(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialsData[size];
    }
}
