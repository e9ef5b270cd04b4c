/*
 * Receiving side of a binder interface. asInterface returns the same-process implementation when
 * the binder holds one under the descriptor, and otherwise wraps the binder in a CertDataProxy.
 * dispatchTransaction maps incoming transaction codes to the abstract getters.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends BinderStub implements ServiceInterface {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static ServiceInterface asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (queryLocalInterface instanceof ServiceInterface) {
            return (ServiceInterface) queryLocalInterface;
        }
        return new CertDataProxy(iBinder);
    }
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 replies with the cert data written as an interface. Code 2 replies with the
        // version int. Any other code returns false, so the transaction is reported as unhandled.
        if (code == 1) {
            CastDeviceInfo certData = getCertData();
            reply.writeNoException();
            ParcelWriter.writeInterface(reply, certData);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            int version = getVersion();
            reply.writeNoException();
            reply.writeInt(version);
            return true;
        }
    }
}
