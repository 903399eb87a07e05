/*
 * Registers itself on construction and, on a TablistLoadEvent, supplies a TablistManager built
 * from this plugin's generator and updater. It then unregisters one tick later, so later load
 * events are no longer handled.
 */
package pl.valririx.refreshtablist.handler;

import java.util.logging.Level;

import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

import pl.valririx.refreshtablist.RefreshTablist;
import pl.valririx.refreshtablist.generator.RefreshTablistGenerator;
import pl.valririx.refreshtablist.updater.RefreshTablistUpdater;
import pl.valririx.tablist.TablistLoadEvent;
import pl.valririx.tablist.TablistManager;

public class TablistLoadHandler extends Handler
{
    public TablistLoadHandler(Plugin plugin)
    {
        super(plugin);

        this.register();
    }

    @EventHandler
    public void onTablistLoad(TablistLoadEvent event)
    {
        try
        {
            // The cast requires the plugin passed in to be a RefreshTablist.
            event.setTablistManager(new TablistManager(new RefreshTablistGenerator(plugin), new RefreshTablistUpdater((RefreshTablist) this.plugin)));

        }catch (Exception e)
        {
            // On failure, setTablistManager is never called, but the handler still unregisters
            // below.
            plugin.getLogger().log(Level.SEVERE, "Cannot create TablistManager.", e);
        }

        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                TablistLoadHandler.this.unregister();
            }
        }.runTaskLater(plugin, 1L);
    }
}
