// Stand-in for the server's start and the Tablist API plug-in's part: arguments join players (op:Name for an operator) or run ticks.
package org.bukkit.craftbukkit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import pl.valririx.tablist.PlayerTablist;
import pl.valririx.tablist.TabEntry;
import pl.valririx.tablist.TablistLoadEvent;
import pl.valririx.tablist.TablistManager;

public class Main
{
    /**
     * Unlike CraftBukkit's Main, no server starts and no options are parsed; after the arguments
     * run, each online player's tab list is printed, then the updater stops and the plugin is
     * disabled.
     */
    public static void main(String[] args) throws Exception
    {
        JavaPlugin plugin = enable();
        TablistManager manager = loadTablist();
        for (String arg : args)
        {
            if (arg.matches("\\d+"))
            {
                tick(Integer.parseInt(arg));
            }
            else
            {
                join(manager, arg.replaceFirst("^op:", ""), arg.startsWith("op:"));
            }
        }
        for (Player player : Bukkit.getOnlinePlayers())
        {
            PlayerTablist tablist = manager.getTablist(player);
            System.out.println("Tab list of " + player.getName() + "\nheader: " + tablist.header + "\nfooter: " + tablist.footer);
            for (int i = 0; i < tablist.bars.length; i++)
            {
                TabEntry bar = tablist.bars[i];
                System.out.println(i + ": " + bar.text + " | ping " + bar.ping + (bar.head == null ? "" : " | head"));
            }
        }
        manager.getUpdater().stop();
        plugin.onDisable();
    }

    public static JavaPlugin enable() throws ReflectiveOperationException
    {
        PluginDescriptionFile description = new PluginDescriptionFile(Main.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
        plugin.onEnable();

        return plugin;
    }

    public static TablistManager loadTablist() throws ReflectiveOperationException
    {
        TablistLoadEvent event = new TablistLoadEvent();
        Bukkit.getPluginManager().callEvent(event);
        TablistManager manager = event.getTablistManager();
        manager.getUpdater().start(manager);

        return manager;
    }

    public static Player join(TablistManager manager, String name, boolean op) throws ReflectiveOperationException
    {
        Player player = new Player(name, op);
        Bukkit.getServer().players.add(player);
        manager.createTablist(player);
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(player));

        return player;
    }

    public static void tick(int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            Bukkit.getServer().tick();
        }
    }
}
