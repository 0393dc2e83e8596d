package app.scheduler;

import A0.m_2;
import A0.u_2;

import F0.v_2;

import androidx.work.impl.w_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts each work spec to the scheduler at its trigger time, keeping at most one pending runnable
 * per work spec id.
 */
public class DelayedWorkTracker {

    static final String TAG = m_2.i("DelayedWorkTracker");

    final w_2 scheduler;
    private final u_2 runnableScheduler;
    private final A0.b_2 clock;
    // Pending runnables keyed by work spec id.
    private final Map runnables;

    public DelayedWorkTracker(w_2 scheduler, u_2 runnableScheduler, A0.b_2 clock) {
        this.scheduler = scheduler;
        this.runnableScheduler = runnableScheduler;
        this.clock = clock;
        runnables = new HashMap();
    }

    public void schedule(final v_2 workSpec, long triggerAt) {
        // Any runnable already pending for this id is cancelled first, so rescheduling never
        // leaves two runs queued.
        Runnable runnable = (Runnable) runnables.remove(workSpec.a);
        if (runnable != null) {
            runnableScheduler.b(runnable);
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                m_2.e().a(TAG, "Scheduling work " + workSpec.a);
                scheduler.c(workSpec);
            }
        };
        runnables.put(workSpec.a, runnable);
        // The delay is relative to the clock: triggerAt 5000 with the clock at 3000 gives 2000.
        long delay = triggerAt - clock.a();
        runnableScheduler.a(delay, runnable);
    }

    public void cancel(String workSpecId) {
        Runnable remove = (Runnable) runnables.remove(workSpecId);
        if (remove != null) {
            runnableScheduler.b(remove);
        }
    }
}
