// Stand-in for a Bukkit scheduled task: runs once its delay has passed, then every period, or once when the period is negative.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;

public class BukkitTask
{
    private final Runnable runnable;
    private final long period;
    private long wait;

    BukkitTask(Runnable runnable, long delay, long period)
    {
        this.runnable = runnable;
        this.wait = Math.max(1, delay);
        this.period = period;
    }

    public boolean isCancelled()
    {
        return !Bukkit.getServer().tasks.contains(this);
    }

    public void cancel()
    {
        Bukkit.getServer().tasks.remove(this);
    }

    public void tick()
    {
        if (--wait > 0)
        {
            return;
        }
        runnable.run();
        if (period < 0)
        {
            cancel();
        }
        wait = Math.max(1, period);
    }
}
