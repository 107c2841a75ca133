// Stand-in for the Bukkit API's BukkitRunnable (host, not product): a task run later on the server's main thread,
// a tick being 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private ScheduledFuture<?> future;

    public void runTaskLater(JavaPlugin plugin, long delay) {
        future = Bukkit.getServer().mainThread.schedule(this, delay * 50, TimeUnit.MILLISECONDS);
    }

    /** Stops the task; as on a server, one that was never scheduled throws. */
    public void cancel() {
        if (future == null) {
            throw new IllegalStateException("Not scheduled yet");
        }
        future.cancel(false);
    }
}
