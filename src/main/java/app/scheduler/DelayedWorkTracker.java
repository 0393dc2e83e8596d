/*
 * Defers handing a WorkSpec to a WorkManager Scheduler until a given time. Pending runnables are
 * kept in a map by spec id, so each id has at most one pending runnable. schedule replaces any
 * earlier runnable for the same id, and cancel withdraws it.
 */
package app.scheduler;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.Scheduler;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {

    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    final Scheduler scheduler;
    private final RunnableScheduler runnableScheduler;
    private final androidx.work.Clock clock;
    // Pending runnables keyed by work spec id.
    private final Map runnables;

    public DelayedWorkTracker(Scheduler scheduler, RunnableScheduler runnableScheduler, androidx.work.Clock clock) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.clock = clock;
        runnables = new HashMap();
    }

    /**
     * Removing and cancelling first means a second call for the same id discards the earlier
     * timing. For example, scheduling a spec for 10 s and then for 20 s leaves only the 20 s
     * runnable.
     */
    public void schedule(final WorkSpec workSpec, long triggerAt) {
        Runnable runnable = (Runnable) runnables.remove(workSpec.id);
        if (runnable != null) {
            runnableScheduler.cancel(runnable);
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, "Scheduling work " + workSpec.id);
                scheduler.schedule(workSpec);
            }
        };
        runnables.put(workSpec.id, runnable);
        // The delay is relative to the injected clock. For example, triggerAt 5000 with the clock
        // at 2000 gives a 3000 ms delay.
        long delay = triggerAt - clock.currentTimeMillis();
        runnableScheduler.scheduleWithDelay(delay, runnable);
    }

    /**
     * An id with no pending runnable is a no-op.
     */
    public void cancel(String workSpecId) {
        Runnable runnable = (Runnable) runnables.remove(workSpecId);
        if (runnable != null) {
            runnableScheduler.cancel(runnable);
        }
    }
}
