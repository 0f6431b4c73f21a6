// Stand-in for the safety-check library's task report (com.lzy.safecheck.TaskEvent): whether a check
// passed, and why.
package com.lzy.safecheck;

public class TaskEvent {
    private final boolean passed;
    private final String message;

    public TaskEvent(boolean passed, String message) {
        this.passed = passed;
        this.message = message;
    }

    public boolean isPassed() {
        return passed;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return (passed ? "passed" : "failed") + ": " + message;
    }
}
