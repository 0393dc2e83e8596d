/*
 * Tracks one pending timeout runnable per StartStopToken. The map is guarded by lock, while the
 * RunnableScheduler calls are made outside it. startTimeout must come before stopTimeout for the
 * same token to have any effect.
 */
package app.scheduler;

import androidx.work.RunnableScheduler;
import androidx.work.WorkInfo;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Calls launcher.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT) once the timeout passes, unless
 * stopTimeout removes and cancels the runnable first.
 */
public final class WorkTimeoutLauncher {
    private final RunnableScheduler runnableScheduler;
    private final WorkLauncher launcher;
    private final long timeoutMillis;
    private final Object lock;
    private final Map runnables;

    public WorkTimeoutLauncher(RunnableScheduler runnableScheduler, WorkLauncher launcher) {
        // Mask 4 selects the default timeout, so this constructor always gets 90 minutes, which is
        // 5,400,000 ms.
        this(runnableScheduler, launcher, 0L, 4, null);
    }

    private static final void stopOnTimeout(WorkTimeoutLauncher this$0, StartStopToken token) {
        this$0.launcher.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT);
    }

    /**
     * Removes under the lock but cancels after releasing it. A token with no pending timeout is a
     * no-op.
     */
    public final void stopTimeout(StartStopToken token) {
        Runnable runnable;
        synchronized (this.lock) {
            runnable = (Runnable) this.runnables.remove(token);
        }
        if (runnable != null) {
            this.runnableScheduler.cancel(runnable);
        }
    }

    /**
     * Stores the runnable before scheduling it, so a stopTimeout that follows can find and cancel
     * it.
     */
    public final void startTimeout(final StartStopToken token) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                WorkTimeoutLauncher.stopOnTimeout(WorkTimeoutLauncher.this, token);
            }
        };
        synchronized (this.lock) {
            this.runnables.put(token, runnable);
        }
        this.runnableScheduler.scheduleWithDelay(this.timeoutMillis, runnable);
    }

    public WorkTimeoutLauncher(RunnableScheduler runnableScheduler, WorkLauncher launcher, long timeoutMillis) {
        this.runnableScheduler = runnableScheduler;
        this.launcher = launcher;
        this.timeoutMillis = timeoutMillis;
        this.lock = new Object();
        this.runnables = new LinkedHashMap();
    }

    /**
     * If bit 4 of mask is set, the given timeoutMillis is replaced with 90 minutes. For example,
     * mask 4 with 1000 gives 5,400,000 ms, while mask 0 keeps 1000.
     */
    public WorkTimeoutLauncher(RunnableScheduler runnableScheduler, WorkLauncher launcher, long timeoutMillis, int mask, DefaultConstructorMarker marker) {
        this(runnableScheduler, launcher, (mask & 4) != 0 ? TimeUnit.MINUTES.toMillis(90L) : timeoutMillis);
    }
}
