/*
 * Binder interface for a remote connection; each of its three calls can throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteConnectionInterface extends IInterface {

    CastDeviceInfo getWrapper() throws RemoteException;

    void release() throws RemoteException;

    void disconnect() throws RemoteException;
}
