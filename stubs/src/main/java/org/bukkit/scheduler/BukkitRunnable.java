// Stand-in for the Bukkit API's BukkitRunnable (host, not product): a task run later on another thread, a tick
// being 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private ScheduledFuture<?> future;

    public void runTaskLaterAsynchronously(JavaPlugin plugin, long delay) {
        future = SCHEDULER.schedule(this, delay * 50, TimeUnit.MILLISECONDS);
    }

    /** Stops the task if it was scheduled. */
    public void cancel() {
        if (future != null) {
            future.cancel(false);
        }
    }
}
