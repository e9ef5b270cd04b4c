/*
 * Client-side Binder proxy for the remote IMediaRouterCallback interface. Each method takes a
 * Parcel from obtainParcel, writes its arguments into it and sends it under its own transaction
 * code. The order of the strings, the Bundle and the int is the wire format, so it must match the
 * order in which the receiving side reads them. Eight methods send without reading anything back,
 * and getProtocolVersion alone reads an int reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for the cast framework's media router callback.
 */
public final class MediaRouterCallbackProxy extends RemoteProxy implements MediaRouterListener {
  MediaRouterCallbackProxy(IBinder iBinder) {
    // The descriptor string is handed to RemoteProxy together with the binder, and it names the
    // remote interface this proxy talks to.
    super(iBinder, "com.google.android.gms.cast.framework.internal.IMediaRouterCallback");
  }

  @Override
  public final void sendRouteEvent(String str, Bundle bundle) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeParcelable(parcel, bundle);
    // The one-way sends use codes 1, 2, 3, 4, 6, 8, 9 and 10, and the reply call uses 7. Each code
    // selects the remote method, so changing one sends the call to a different method.
    transactNoReply(4, parcel);
  }

  @Override
  public final void sendSessionEvent(String str, String str2, Bundle bundle, int i) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    parcel.writeString(str2);
    ParcelUtils.writeParcelable(parcel, bundle);
    // The int is written after the Bundle. Moving it would shift every later read on the receiving
    // side.
    parcel.writeInt(i);
    transactNoReply(10, parcel);
  }

  @Override
  public final void sendRouteUpdate(String str, Bundle bundle) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeParcelable(parcel, bundle);
    transactNoReply(3, parcel);
  }

  @Override
  public final void sendRouteWithIndex(String str, Bundle bundle, int i) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeParcelable(parcel, bundle);
    parcel.writeInt(i);
    transactNoReply(6, parcel);
  }

  @Override
  public final void sendRouteRemoved(String str, Bundle bundle) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeParcelable(parcel, bundle);
    transactNoReply(2, parcel);
  }

  @Override
  public final int getProtocolVersion() throws RemoteException {
    // An empty parcel goes out because the call takes no arguments. The reply is recycled once its
    // single int is read, so it must not be touched afterwards.
    Parcel reply = transactWithReply(7, obtainParcel());
    int i = reply.readInt();
    reply.recycle();
    return i;
  }

  @Override
  public final void sendRouteChanged(String str, Bundle bundle) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    ParcelUtils.writeParcelable(parcel, bundle);
    transactNoReply(1, parcel);
  }

  @Override
  public final void sendSessionChanged(String str, String str2, Bundle bundle) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    parcel.writeString(str2);
    ParcelUtils.writeParcelable(parcel, bundle);
    transactNoReply(9, parcel);
  }

  @Override
  public final void sendSessionUpdate(String str, String str2, Bundle bundle) throws RemoteException {
    Parcel parcel = obtainParcel();
    parcel.writeString(str);
    parcel.writeString(str2);
    ParcelUtils.writeParcelable(parcel, bundle);
    transactNoReply(8, parcel);
  }
}
