/*
 * Binder interface reporting a version and session info; each call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceInterface extends IInterface {
    int getVersion() throws RemoteException;

    CastDeviceInfo getSession() throws RemoteException;
}
