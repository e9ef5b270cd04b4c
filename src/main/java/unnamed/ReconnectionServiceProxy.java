/*
 * Binder client proxy that forwards the Discovery service lifecycle calls to a remote reconnection
 * service. Each method obtains a request parcel from RemoteProxy, writes its arguments, and sends
 * it under a fixed transaction code. Methods that return a value read it from the reply parcel and
 * then recycle that parcel.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReconnectionServiceProxy extends RemoteProxy implements Discovery {
  ReconnectionServiceProxy(IBinder iBinder) {
    // The descriptor names the remote interface and has to match the one the service side checks.
    super(iBinder, "com.google.android.gms.cast.framework.IReconnectionService");
  }

  @Override
  public final IBinder onBind(Intent intent) throws RemoteException {
    Parcel data = obtainRequest();
    ParcelUtils.writeParcelable(data, intent);
    // Codes 1 to 4 map to onCreate, onStartCommand, onBind and onDestroy; the remote side must use
    // the same mapping.
    Parcel reply = transactForReply(3, data);
    IBinder strongBinder = reply.readStrongBinder();
    // The binder is read before recycling, because a recycled parcel must not be read again.
    reply.recycle();
    return strongBinder;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) throws RemoteException {
    Parcel data = obtainRequest();
    ParcelUtils.writeParcelable(data, intent);
    data.writeInt(flags);
    data.writeInt(startId);
    Parcel reply = transactForReply(2, data);
    int result = reply.readInt();
    reply.recycle();
    return result;
  }

  @Override
  public final void onCreate() throws RemoteException {
    transactVoid(1, obtainRequest());
  }

  @Override
  public final void onDestroy() throws RemoteException {
    transactVoid(4, obtainRequest());
  }
}
