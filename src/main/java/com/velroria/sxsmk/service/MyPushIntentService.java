/*
 * Receives a push payload from the Umeng message service, parses its JSON body into a UMessage,
 * logs the fields, posts a notification that opens MainActivity and reports the message to UTrack.
 * showNotification takes its notification id from a counter kept in SharePerfUtils and saves the
 * next value after posting, so successive messages get new ids and request codes instead of
 * replacing one another. Any exception while parsing or posting is logged and swallowed, so a bad
 * payload is dropped without stopping the service.
 */
package com.velroria.sxsmk.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.intcreator.commmon.android.util.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengMessageService {


    private String TAG = MyPushIntentService.class.getSimpleName();

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onMessage(Context context, Intent intent) {
        // A body that is not valid JSON throws here and skips everything below; the tracking call
        // runs only after showNotification has returned normally.
        try {
            //取得消息体
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            LogUtils.e(TAG, "message=" + message);    // 消息体
            LogUtils.e(TAG, "custom=" + msg.custom);    // 自定义消息的内容
            LogUtils.e(TAG, "title=" + msg.title);    // 通知标题
            LogUtils.e(TAG, "text=" + msg.text);    // 通知内容
            showNotification(context, new Intent(context, MainActivity.class), msg);
            // 对完全自定义消息的打开统计
            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }

    }


    private void showNotification(Context context, Intent intent, UMessage uMessage) {
        String CHANNEL_ONE_ID = "android_id_sxsmk";
        String CHANNEL_ONE_NAME = "android_sxsmk";
        // The stored counter is both the notification id and the PendingIntent request code; for
        // example, a stored 5 posts notification 5 and then saves 6.
        int notifyId = SharePerfUtils.getInt(context, "notifyId"); //自定义消息ID
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, and
        // the per-message code keeps each notification's tap intent separate.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The cast requires the logo to resolve to a BitmapDrawable; any other drawable type
        // throws and ends up in the catch in onMessage.
        Bitmap icon = ((BitmapDrawable) ContextCompat.getDrawable(context, R.mipmap.sxlogo)).getBitmap();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // From Android O a notification is only shown on a registered channel, so the channel is
        // created first; creating it again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(androidChannel);
            builder.setChannelId(CHANNEL_ONE_ID);
        } else {
            builder.setOngoing(true).setChannelId(CHANNEL_ONE_ID);
        }
        notification = builder.setTicker("您有新的消息")
                .setContentTitle(uMessage.title)
                .setContentText(uMessage.text)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.sxlogo)
                .setLargeIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true).build();
        // Assigned after build(), so sound, vibration and lights defaults override whatever the
        // builder set.
        notification.defaults = Notification.DEFAULT_ALL;
        notificationManager.notify(notifyId, notification);
        // The counter advances only after notify succeeds, so a failed post leaves the same id for
        // the next message.
        SharePerfUtils.putInt(context, "notifyId", notifyId + 1);
    }
}
