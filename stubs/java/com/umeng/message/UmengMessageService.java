// Stand-in for the push SDK's message service base (com.umeng.message.UmengMessageService): a plain
// Service whose subclass receives each message through onMessage(Context, Intent); the intent carries
// the message JSON as the String extra "body". PushAgent.deliver runs it in-process.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Gives an instance made outside the system a base context (used by PushAgent.deliver). */
    void attachForDelivery(Context base) {
        attachBaseContext(base);
    }
}
