// Stand-in for the safety-check library's task list (com.lzy.safecheck.TaskQueue).
package com.lzy.safecheck;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    private final List<ISafeCheck> tasks = new ArrayList<ISafeCheck>();

    public TaskQueue addTask(ISafeCheck task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    public List<ISafeCheck> getTasks() {
        return new ArrayList<ISafeCheck>(tasks);
    }
}
