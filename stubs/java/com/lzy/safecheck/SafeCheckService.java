// Stand-in for the safety-check library's runner (com.lzy.safecheck.SafeCheckService): runs the queued
// checks in order on the calling thread and reports onStart, one onTaskEvent per check, then onComplete
// (always, whatever the checks found). A check that throws reports a failed event.
package com.lzy.safecheck;

import com.lzy.safecheck.listener.OnTaskListener;

public class SafeCheckService {
    private SafeCheckService() {
    }

    public static void startCheck(TaskQueue queue, OnTaskListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        if (queue != null) {
            for (ISafeCheck task : queue.getTasks()) {
                TaskEvent event;
                try {
                    event = task.check();
                } catch (RuntimeException e) {
                    event = new TaskEvent(false, task.getName() + ": " + e);
                }
                if (listener != null) {
                    listener.onTaskEvent(task, event);
                }
            }
        }
        if (listener != null) {
            listener.onComplete();
        }
    }
}
