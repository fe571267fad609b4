package app.bangumi.detail;

import core.Failure;

import functions.Function0;

import sslsocket.ResultUtils;

import ui.ConfigSaver;

import x0.a0_2;

public final class ToggleCheckAction implements Function0 {
    public final ConfigSaver mutex;
    public final int kind;

    /**
     * kind selects the branch in invoke. The scope argument of the other constructor is not kept.
     */
    public ToggleCheckAction(ConfigSaver mutex) {
        this.kind = 0;
        this.mutex = mutex;
    }

    public ToggleCheckAction(a0_2 scope, ConfigSaver mutex) {
        this.kind = 1;
        this.mutex = mutex;
    }

    @Override
    public Object invoke() {
        int kind = this.kind;

        switch (kind) {
            case 0: {
                ConfigSaver.trigger(mutex);
                // The trigger branch always reports true.
                return true;
            }
            default: {
                Object result;
                try {
                    ConfigSaver localMutex = ConfigSaver.DEFAULT;
                    result = mutex.attempt(7);
                } catch (Throwable t) {
                    // Any exception, and any Failure result, ends up as false.
                    result = ResultUtils.createFailure(t);
                }
                Boolean fallback = Boolean.FALSE;
                return (Boolean) (result instanceof Failure ? fallback : result);
            }
        }
    }
}
