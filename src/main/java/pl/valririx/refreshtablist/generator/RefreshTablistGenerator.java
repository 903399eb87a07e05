/*
 * Supplies tablist content for a player by delegating to RefreshTablist, returning a new
 * header/footer array and a new bar array on every call. The inherited plugin field must hold a
 * RefreshTablist, or the casts throw ClassCastException.
 */
package pl.valririx.refreshtablist.generator;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import pl.valririx.refreshtablist.RefreshTablist;
import pl.valririx.tablist.TabEntry;
import pl.valririx.tablist.TablistGenerator;

public class RefreshTablistGenerator extends TablistGenerator
{
    public RefreshTablistGenerator(Plugin plugin)
    {
        super(plugin);
    }

    public String[] generateHeaderFooter(Player player)
    {
        return ((RefreshTablist)this.plugin).getPlayerHeaderFooter(player);
    }

    public TabEntry[] generateBars(Player player)
    {
        return ((RefreshTablist)this.plugin).getEntries(player);
    }
}
