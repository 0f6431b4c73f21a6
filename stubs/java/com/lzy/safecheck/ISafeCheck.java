// Stand-in for the safety-check library's task type (com.lzy.safecheck.ISafeCheck): one check that
// runs and reports a TaskEvent.
package com.lzy.safecheck;

public interface ISafeCheck {
    String getName();

    TaskEvent check();
}
