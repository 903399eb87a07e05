// Stand-in for Bukkit's static access to the one running server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{
    private static Server server = new Server();

    public static Server getServer()
    {
        return server;
    }

    /**
     * Unlike Bukkit, which throws on a second call, this replaces it.
     */
    public static void setServer(Server server)
    {
        Bukkit.server = server;
    }

    public static List<Player> getOnlinePlayers()
    {
        return server.players;
    }

    public static PluginManager getPluginManager()
    {
        return server.pluginManager;
    }
}
