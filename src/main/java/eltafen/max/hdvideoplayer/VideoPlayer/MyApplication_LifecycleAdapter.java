/*
 * Routes process lifecycle events to MyApplication, calling onMoveToForeground on ON_START and
 * ignoring every other event.
 */
package eltafen.max.hdvideoplayer.VideoPlayer;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
    public final MyApplication application;

    public MyApplication_LifecycleAdapter(MyApplication application) {
        this.application = application;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallsLogger) {
        boolean hasLogger = methodCallsLogger != null;
        // ON_ANY passes are skipped because no method here listens for every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, approveCall with mask 1 keeps onMoveToForeground from running twice
            // for the same event; without a logger the call always goes through.
            if (!hasLogger || methodCallsLogger.approveCall("onMoveToForeground", 1)) {
                this.application.onMoveToForeground();
            }
        }
    }
}
