/*
 * Base for event listeners that keep their plugin and can add or remove themselves from Bukkit's
 * event dispatch.
 */
package pl.valririx.refreshtablist.handler;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public abstract class Handler implements Listener
{
    protected Plugin plugin;

    public Handler(Plugin plugin)
    {
        this.plugin = plugin;
    }

    /**
     * Returns this so a handler can be created and registered in one expression.
     */
    public Handler register()
    {
        Bukkit.getPluginManager().registerEvents(this, plugin);

        return this;
    }

    public void unregister()
    {
        HandlerList.unregisterAll(this);
    }
}
