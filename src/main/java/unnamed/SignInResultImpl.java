package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Result of a sign-in operation, holding its status and the signed in account.
 */
@Deprecated
public class SignInResultImpl implements StatusResult {

    /**
     * Null unless sign-in succeeded.
     */
    @Nullable
    private GoogleSignInAccount signInAccount;
    private Status status;

    @Override
    @NonNull
    public Status getStatus() {
        // Declared NonNull, so status must be assigned before any caller reads the result.
        return status;
    }
    /**
     * @return the signed in account if the operation was successful else null.
     */
    @Nullable
    public GoogleSignInAccount getSignInAccount() {
        return this.signInAccount;
    }
}
