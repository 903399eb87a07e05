/*
 * Forwards every player join to the plugin's update notice. That notice re-checks the version and
 * is shown only to ops or holders of the update permission.
 */
package pl.valririx.refreshtablist.handler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

import pl.valririx.refreshtablist.RefreshTablist;

public class PlayerJoinHandler extends Handler
{
    public PlayerJoinHandler(Plugin plugin)
    {
        super(plugin);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event)
    {
        ((RefreshTablist)this.plugin).sendUpdateMessage(event.getPlayer());
    }
}
