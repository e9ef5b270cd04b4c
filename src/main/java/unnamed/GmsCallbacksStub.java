/*
 * Decodes incoming binder transactions under the IGmsCallbacks descriptor and forwards them to the
 * matching callbacks. Code 1 goes to onInitComplete, code 2 to onBundleResult and code 3 to
 * onInitCompleteWithInfo.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzj;

public abstract class GmsCallbacksStub
        extends BinderStub implements GmsCallbacks {

    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                int readInt = parcel.readInt();
                IBinder readStrongBinder = parcel.readStrongBinder();
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                // Each case reads its arguments in the sender's order and checks the parcel was
                // fully read before calling the callback.
                ParcelHelper.checkFullyRead(parcel);
                onInitComplete(readInt, readStrongBinder, bundle);
                break;
            case 2:
                int readInt2 = parcel.readInt();
                Bundle bundle2 = (Bundle) ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
                ParcelHelper.checkFullyRead(parcel);
                onBundleResult(readInt2, bundle2);
                break;
            case 3:
                int readInt3 = parcel.readInt();
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                zzj zzjVar = (zzj) ParcelHelper.readParcelable(parcel, zzj.CREATOR);
                ParcelHelper.checkFullyRead(parcel);
                onInitCompleteWithInfo(readInt3, readStrongBinder2, zzjVar);
                break;
            default:
                // Unknown codes return false without writing a reply; handled ones write a
                // no-exception reply.
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
