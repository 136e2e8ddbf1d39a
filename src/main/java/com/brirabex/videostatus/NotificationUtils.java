package com.brirabex.videostatus;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

/**
 * Posts a local notification that opens the given intent. Images are loaded synchronously, so it
 * must be called off the main thread.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "video_status";

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public void showNotificationMessage(String title, String message, String action, Intent intent, String imageUrl,
                                        String iconUrl, String rewardIcon) throws InterruptedException, ExecutionException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (!TextUtils.isEmpty(iconUrl)) {
            builder.setLargeIcon(loadBitmap(iconUrl));
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(loadBitmap(imageUrl)));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        NotificationManagerCompat.from(context).notify((int) System.currentTimeMillis(), builder.build());
    }

    private Bitmap loadBitmap(String url) throws InterruptedException, ExecutionException {
        return Glide.with(context).asBitmap().load(url).submit().get();
    }
}
