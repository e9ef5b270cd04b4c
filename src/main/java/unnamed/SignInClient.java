/*
 * Holds GoogleSignInOptions built from the caller's options, or from a fresh builder when none are
 * given. It adds SignInSessionIds.current() and every scope from the client settings, and returns
 * the result through getOptions. The overridden members return the sign-in service interface name
 * and a start action string. They also turn a service IBinder into a SignInServiceProxy, reusing
 * the local interface when the binder already provides one.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

public final class SignInClient extends com.google.android.gms.common.internal.c {

    private final GoogleSignInOptions options;

    public SignInClient(Context context, Looper looper, ApiClientSettings clientSettings, @Nullable GoogleSignInOptions options, com.google.android.gms.common.api.c.a callbacks, com.google.android.gms.common.api.c.b connectionFailedListener) {
        super(context, looper, 91, clientSettings, callbacks, connectionFailedListener);
        GoogleSignInOptions.a builder;
        if (options != null) {
            builder = new GoogleSignInOptions.a(options);
        } else {
            builder = new GoogleSignInOptions.a();
        }
        builder.e(SignInSessionIds.current());
        // The isEmpty check only skips an empty loop; each scope from the settings is passed to
        // the builder in order.
        if (!clientSettings.getScopes().isEmpty()) {
            for (Scope scope : clientSettings.getScopes()) {
                builder.d(scope);
            }
        }
        this.options = builder.a();
    }

    @Override
    protected final String C() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    protected final String D() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }

    @Override
    public final int g() {
        return 12451000;
    }

    public final GoogleSignInOptions getOptions() {
        return this.options;
    }

    @Override
    protected final IInterface p(IBinder service) {
        // A null binder gives null, not a proxy.
        if (service == null) {
            return null;
        }

        // queryLocalInterface returns the in-process implementation when the service runs in this
        // process. Otherwise, the binder is wrapped in a new SignInServiceProxy for cross-process
        // calls.
        IInterface iInterface = service.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        if (iInterface instanceof SignInServiceProxy) {
            return (SignInServiceProxy) iInterface;
        } else {
            return new SignInServiceProxy(service);
        }
    }
}
