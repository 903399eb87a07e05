// Stand-in for the Tablist API's manager: builds each joining player's tab list from the generator.
package pl.valririx.tablist;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class TablistManager
{
    private final TablistGenerator generator;
    private final TablistUpdater updater;
    private final Map<Player, PlayerTablist> tablists = new HashMap<>();

    public TablistManager(TablistGenerator generator, TablistUpdater updater)
    {
        this.generator = generator;
        this.updater = updater;
    }

    public TablistGenerator getGenerator()
    {
        return generator;
    }

    public TablistUpdater getUpdater()
    {
        return updater;
    }

    public PlayerTablist getTablist(Player player)
    {
        return tablists.get(player);
    }

    public void createTablist(Player player)
    {
        tablists.put(player, new PlayerTablist(generator.generateHeaderFooter(player), generator.generateBars(player)));
    }
}
