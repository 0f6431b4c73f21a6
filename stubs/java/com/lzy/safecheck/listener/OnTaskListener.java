// Stand-in for the safety-check library's listener (com.lzy.safecheck.listener.OnTaskListener).
package com.lzy.safecheck.listener;

import com.lzy.safecheck.ISafeCheck;
import com.lzy.safecheck.TaskEvent;

public interface OnTaskListener {
    void onStart();

    void onComplete();

    void onTaskEvent(ISafeCheck task, TaskEvent event);
}
