// Stand-in for the Minecraft server: its online players, plugin manager and scheduled tasks, run tick by tick.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitTask;

public class Server
{
    public final List<Player> players = new ArrayList<>();
    public final PluginManager pluginManager = new PluginManager();
    public final List<BukkitTask> tasks = new ArrayList<>();

    public void tick()
    {
        for (BukkitTask task : new ArrayList<>(tasks))
        {
            if (tasks.contains(task))
            {
                task.tick();
            }
        }
    }
}
