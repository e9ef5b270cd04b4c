/*
 * Task continuation that reads the finished task's Bundle result and wraps its "notification_data"
 * Intent in a CloudMessage. It returns null when the Bundle has no such Intent.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.CloudMessage;

public final class CloudMessageParser implements CallableTask {

    public static final CloudMessageParser INSTANCE = new CloudMessageParser();

    private CloudMessageParser() {
    }

    @Override
    public final Object apply(TaskContext task) {
        Intent intent = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");

        return intent != null ? new CloudMessage(intent) : null;
    }
}
