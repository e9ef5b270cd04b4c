package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy2 implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy2(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    /**
     * The argument n is not used: the call always uses transaction code 2 with flag 1, which makes
     * it one-way with no reply. The request parcel is recycled in every case.
     */
    protected final void sendOneway(int n, Parcel parcel) throws RemoteException {
        try {
            this.binder.transact(2, parcel, null, 1);
            return;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The caller owns the returned reply and must recycle it. On a RuntimeException the reply is
     * recycled here, and the request parcel is always recycled.
     */
    protected final Parcel transactForReply(int n, Parcel parcel) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        try {
            this.binder.transact(n, parcel, parcel2, 0);
            // Rethrows any exception that the remote side wrote into the reply.
            parcel2.readException();
            return parcel2;
        } catch (RuntimeException e) {
            parcel2.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // Every request starts with the interface token, so the receiver can check the descriptor.
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Both parcels are recycled whether the call succeeds or throws.
     */
    protected final void transactVoid(int n, Parcel parcel) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        try {
            this.binder.transact(n, parcel, parcel2, 0);
            parcel2.readException();
            return;
        } finally {
            parcel.recycle();
            parcel2.recycle();
        }
    }
}
