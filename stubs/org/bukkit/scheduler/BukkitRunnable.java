// Stand-in for Bukkit's runnable that schedules itself on the server, delay and period in ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable
{
    public BukkitTask runTaskLater(Plugin plugin, long delay)
    {
        return runTaskTimer(plugin, delay, -1);
    }

    /**
     * A runnable may be scheduled again here; Bukkit throws IllegalStateException once it is
     * scheduled.
     */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period)
    {
        BukkitTask task = new BukkitTask(this, delay, period);
        Bukkit.getServer().tasks.add(task);

        return task;
    }
}
