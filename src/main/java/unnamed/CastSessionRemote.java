/*
 * Declares the operations a cast session exposes across processes: get and set the volume level,
 * mute and state, check whether it is active, and fetch its device info. Each may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface CastSessionRemote extends IInterface {
    void setVolumeLevel(int volumeLevel) throws RemoteException;
    void setMuted(int volumeMuted) throws RemoteException;
    int getVolumeLevel() throws RemoteException;
    void setState(int state) throws RemoteException;
    int getState() throws RemoteException;
    boolean isMuted() throws RemoteException;
    boolean isActive() throws RemoteException;
    CastDeviceInfo getSessionInfo() throws RemoteException;
}
