/*
 * Proxies an IBinder under the IObjectWrapper descriptor through BaseRemoteProxy and exposes it as
 * a CastDeviceInfo.
 */
package unnamed;

import android.os.IBinder;

public final class ObjectWrapperProxy extends BaseRemoteProxy implements CastDeviceInfo {
    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
