/*
 * Base for binder proxies: obtainRequestParcel starts a request tagged with the descriptor, and
 * one of three send calls transmits it, each recycling the request parcel, so it must not be
 * reused afterward.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy2 implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy2(IBinder iBinder, String descriptor) {
        this.binder = iBinder;
        this.descriptor = descriptor;
    }

    /**
     * The argument code is not used: the call always uses transaction code 2 with FLAG_ONEWAY,
     * which makes it one-way with no reply. The request parcel is recycled in every case.
     */
    protected final void sendOneway(int code, Parcel parcel) throws RemoteException {
        try {
            this.binder.transact(2, parcel, null, IBinder.FLAG_ONEWAY);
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
     * The caller owns the returned reply and must recycle it. readException rethrows an exception
     * written by the remote side; if it is a RuntimeException the reply is recycled before it
     * propagates.
     */
    protected final Parcel transactForReply(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Writing the interface token first lets the receiving side check the descriptor before
     * reading any arguments.
     */
    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Waits for the reply only to surface a remote exception, then recycles both parcels on every
     * path.
     */
    protected final void transactVoid(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
            return;
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
