/*
 * Abstracts availability checks for Google Play and Huawei mobile services as integer status
 * codes, plus handling of user-resolvable error codes.
 */
package fr.telrobex.yatta.data.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public interface ApiAvailabilityInterface {
    int isGooglePlayServicesAvailable(Context context);
    boolean isUserResolvableError(int errorCode);
    Dialog getErrorDialog(Activity activity, int errorCode, int requestCode);
    int isHuaweiMobileServicesAvailable(Context context);
}
