// Stand-in for the push SDK's tracking entry (com.umeng.message.UTrack): records message clicks in
// memory instead of reporting them; holds the alias callback type.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UTrack {
    /** Result of an alias operation. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private static UTrack instance;
    private final List<UMessage> clicked = Collections.synchronizedList(new ArrayList<UMessage>());

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
        if (message != null) {
            clicked.add(message);
        }
    }

    /** Messages passed to trackMsgClick so far (for tests). */
    public List<UMessage> getTrackedClicks() {
        synchronized (clicked) {
            return new ArrayList<UMessage>(clicked);
        }
    }
}
