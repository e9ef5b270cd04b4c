/*
 * Abstract base for cast context stubs; asInterface turns a raw IBinder into an ICastContext.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CastContextStub extends StubBase implements ICastContext
{
    protected CastContextStub()
    {
        super(null);
    }

    /**
     * Null gives null, a local ICastContext is returned as is, and any other binder is wrapped in
     * a CastContextProxy.
     */
    public static ICastContext asInterface(IBinder iBinder)
    {
        if (iBinder == null)
            return null;
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ICastContext");
        if ((localInterface instanceof ICastContext))
            return (ICastContext)localInterface;
        return new CastContextProxy(iBinder);
    }
}
