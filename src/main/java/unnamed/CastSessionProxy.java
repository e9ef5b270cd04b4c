/*
 * Forwards cast session callbacks across a Binder to a remote object that implements the
 * ICastSession interface. Each callback takes a parcel from the inherited obtainParcel and writes
 * its arguments in a fixed order. It then passes the parcel to transact with its own code:
 * connected 1, suspended 2, connection result 3, application connected 4, status changed 5,
 * stopped 6. The receiving side must read the fields in the same order under the same code, or the
 * values are misread.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public final class CastSessionProxy extends RemoteProxy implements CastSessionCallbacks {

    CastSessionProxy(IBinder binder) {
        // The descriptor names the remote interface that this binder is expected to implement.
        super(binder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void onConnectionResult(ConnectionResult result) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelUtils.writeParcelable(data, result);
        transact(3, data);
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata metadata, String sessionId, String statusText, boolean wasLaunched) throws RemoteException {
        Parcel data = obtainParcel();
        // The field order is metadata, session id, status text, then the launch flag. Changing the
        // order would shift every field the receiver reads.
        ParcelUtils.writeParcelable(data, metadata);
        data.writeString(sessionId);
        data.writeString(statusText);
        // Parcels carry booleans here as ints, 1 for true and 0 for false.
        data.writeInt(wasLaunched ? 1 : 0);
        transact(4, data);
    }

    @Override
    public final void onApplicationStatusChanged(int status) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(status);
        transact(5, data);
    }

    @Override
    public final void onConnectionSuspended(int reason) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(reason);
        transact(2, data);
    }

    @Override
    public final void onApplicationStopped(boolean stopped, int code) throws RemoteException {
        Parcel data = obtainParcel();
        int flag = ParcelUtils.flag;
        // The stopped flag goes out as 1 or 0, in the same int encoding used for the launch flag.
        data.writeInt(stopped ? 1 : 0);
        // the code is always sent as 0
        data.writeInt(0);
        transact(6, data);
    }

    @Override
    public final void onConnected(Bundle extras) throws RemoteException {
        Parcel data = obtainParcel();
        // the bundle is always sent as null
        ParcelUtils.writeParcelable(data, null);
        transact(1, data);
    }
}
