/*
 * Turns Airship push messages into Android notifications. Airship first asks for the arguments,
 * which pick the message's channel and an id, and then asks for the notification itself. Building
 * the notification reads the message's style payload as JSON. A big_picture URL is downloaded
 * synchronously with Glide and shown as both the large icon and the big picture. Otherwise a
 * bundled large icon and expanded text are used, with big_text replacing the alert text when
 * present.
 */
package fr.telrobex.yatta.presentation.internal.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.AirshipNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;
import com.urbanairship.push.notifications.NotificationResult;
import com.urbanairship.util.NotificationIdGenerator;

import fr.telrobex.yatta.R;
import fr.telrobex.yatta.domain.internal.utils.YattaTextUtils;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class YattaNotificationFactory extends AirshipNotificationProvider {

    public YattaNotificationFactory(@NonNull Context context, @NonNull AirshipConfigOptions configOptions) {
        super(context, configOptions);
    }

    @NonNull
    @Override
    public NotificationArguments onCreateNotificationArguments(@NonNull Context context, @NonNull PushMessage message) {

        // The channel comes from the message and falls back to the literal default id. The id
        // pairs the message's tag with a fresh number from NotificationIdGenerator, so each
        // message gets its own id.
        return NotificationArguments.newBuilder(message)
                .setNotificationChannelId(message.getNotificationChannel("France TV"))
                .setNotificationId(message.getNotificationTag(), NotificationIdGenerator.nextID())
                .setRequiresLongRunningTask(false)
                .build();
    }

    @NonNull
    @Override
    public NotificationResult onCreateNotification(@NonNull Context context, @NonNull NotificationArguments arguments) {
        PushMessage message = arguments.getMessage();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, message.getNotificationChannel("France TV"));

        // This may block the current thread while Glide downloads the image. It yields null if no
        // URL is found or the download fails.
        Bitmap bigPictureBitmap = getBigPicture(context, message);

        builder.setSmallIcon(R.drawable.ic_notif);
        builder.setContentTitle(message.getTitle());
        builder.setContentText(message.getAlert());
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);

        if ((bigPictureBitmap != null) && !bigPictureBitmap.equals("")) {
            builder.setLargeIcon(bigPictureBitmap);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                    .bigPicture(bigPictureBitmap)
                    .setSummaryText(message.getAlert())
                    .setBigContentTitle(message.getTitle());
            builder.setStyle(bigPictureStyle);
        } else {
            // With no image available, the bundled large icon and an expanded text style are used
            // instead of a picture.
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notif_large));
            builder.setColor(0); // Transparent color

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(message.getTitle())
                    .bigText(bigText(message))
                    .setSummaryText(message.getSummary());

            builder.setStyle(bigTextStyle);
        }

        return NotificationResult.notification(builder.build());
    }

    /**
     * Nothing further is done once Airship has created the notification.
     */
    @Override
    public void onNotificationCreated(@NonNull Context context, @NonNull Notification notification, @NonNull NotificationArguments arguments) {

    }

    @Nullable
    private static Bitmap getBigPicture(Context context, PushMessage pushMessage) {
        Bitmap bitmap = null;
        try {
            String bigPictureUrl = bigPictureUrl(pushMessage.getStylePayload());
            if (!YattaTextUtils.isEmpty(bigPictureUrl)) {
                // submit().get() waits for the full bitmap, so it is ready before the notification
                // is built. An interrupted or failed load is swallowed and null is returned.
                bitmap = Glide.with(context)
                        .asBitmap()
                        .load(bigPictureUrl)
                        .submit()
                        .get();
            }

        } catch (InterruptedException | ExecutionException ignored) {
        }

        return bitmap;
    }

    @Nullable
    private static String bigPictureUrl(String payload) {
        try {
            if (!YattaTextUtils.isEmpty(payload)) {
                JSONObject jsonPayload = new JSONObject(payload);

                // getString throws JSONException when big_picture is absent, and that exception is
                // caught below. So a payload like {"big_text":"x"} yields null and no picture.
                return jsonPayload.getString("big_picture");
            }
        } catch (JSONException e) {
            // no op
        }

        return null;
    }

    /**
     * Expanded text prefers the payload's big_text. For example, a payload without that key makes
     * bigTextFromPlayload return null, so the alert text is shown instead.
     */
    private static String bigText(PushMessage pushMessage) {
        String bigText = bigTextFromPlayload(pushMessage.getStylePayload());
        return YattaTextUtils.isEmpty(bigText) ? pushMessage.getAlert() : bigText;
    }


    @Nullable
    private static String bigTextFromPlayload(String payload) {
        try {
            if (!YattaTextUtils.isEmpty(payload)) {
                JSONObject jsonPayload = new JSONObject(payload);

                // A missing big_text key or malformed JSON raises JSONException, which ends in a
                // null result.
                return jsonPayload.getString("big_text");
            }
        } catch (JSONException e) {
            // no op
        }

        return null;
    }
}
