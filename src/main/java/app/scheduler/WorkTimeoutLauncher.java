package app.scheduler;

import A0.u_2;

import androidx.work.impl.A_2;
import androidx.work.impl.O_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Calls launcher.c(token, 3) once the timeout passes, unless stopTimeout removes and cancels the
 * runnable first.
 */
public final class WorkTimeoutLauncher {
    private final u_2 runnableScheduler;
    private final O_2 launcher;
    private final long timeoutMillis;
    private final Object lock;
    private final Map runnables;

    public WorkTimeoutLauncher(u_2 runnableScheduler, O_2 launcher) {
        // Mask 4 marks timeoutMillis as omitted, so the 90 minute default applies.
        this(runnableScheduler, launcher, 0L, 4, null);
    }

    private static final void launchToken(WorkTimeoutLauncher this$0, A_2 token) {
        this$0.launcher.c(token, 3);
    }

    public final void stopTimeout(A_2 token) {
        Runnable runnable;
        // The lock guards only the map; the scheduler call runs outside it.
        synchronized (this.lock) {
            runnable = (Runnable) this.runnables.remove(token);
        }
        if (runnable != null) {
            this.runnableScheduler.b(runnable);
        }
    }

    public final void startTimeout(final A_2 token) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                WorkTimeoutLauncher.launchToken(WorkTimeoutLauncher.this, token);
            }
        };
        synchronized (this.lock) {
            // One runnable per token: starting again replaces the stored entry, and stopTimeout
            // cancels only the stored one.
            this.runnables.put(token, runnable);
        }
        this.runnableScheduler.a(this.timeoutMillis, runnable);
    }

    public WorkTimeoutLauncher(u_2 runnableScheduler, O_2 launcher, long timeoutMillis) {
        this.runnableScheduler = runnableScheduler;
        this.launcher = launcher;
        this.timeoutMillis = timeoutMillis;
        this.lock = new Object();
        this.runnables = new LinkedHashMap();
    }

    public WorkTimeoutLauncher(u_2 runnableScheduler, O_2 launcher, long timeoutMillis, int mask, DefaultConstructorMarker marker) {
        // With bit 4 set the timeout is 90 minutes, 5,400,000 ms; otherwise timeoutMillis is used.
        this(runnableScheduler, launcher, (mask & 4) != 0 ? TimeUnit.MINUTES.toMillis(90L) : timeoutMillis);
    }
}
