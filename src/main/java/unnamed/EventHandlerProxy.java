/*
 * Client side of a Binder interface. Each method fills a request parcel and sends a numbered
 * transaction to the remote object: code 1 delivers an event and code 2 asks for the handler id.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class EventHandlerProxy extends RemoteProxy2 implements EventHandler {
    EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void onEvent(String event, String param, Bundle value, long timestamp) throws RemoteException {
        // The fields are written in a fixed order (event, param, bundle, timestamp), and the
        // receiving side has to read them in that same order. No reply value is read.
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(event);
        obtainRequestParcel.writeString(param);
        ParcelUtils.writeBundle(obtainRequestParcel, value);
        obtainRequestParcel.writeLong(timestamp);
        transactVoid(1, obtainRequestParcel);
    }

    @Override
    public final int getHandlerId() throws RemoteException {
        // Only the parcel from obtainRequestParcel is sent. The first int of the reply is the
        // handler id, and the reply parcel is recycled after it is read.
        Parcel transactForReply = transactForReply(2, obtainRequestParcel());
        int readInt = transactForReply.readInt();
        transactForReply.recycle();
        return readInt;
    }
}
