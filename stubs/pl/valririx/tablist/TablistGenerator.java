// Stand-in for the Tablist API's source of each player's tab list content.
package pl.valririx.tablist;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class TablistGenerator
{
    protected Plugin plugin;

    public TablistGenerator(Plugin plugin)
    {
        this.plugin = plugin;
    }

    public abstract String[] generateHeaderFooter(Player player);

    public abstract TabEntry[] generateBars(Player player);
}
