/*
 * Client-side IInterface base that keeps the binder and descriptor it is given and returns that
 * binder from asBinder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public class InterfaceProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected InterfaceProxy(IBinder iBinder, String descriptor) {
        this.binder = iBinder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
