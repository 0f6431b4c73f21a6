package com.velroria.sxsmk.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification settings of this app.
 */
public class Notificutils {

    /**
     * True when the user allows this app to show notifications at all.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
