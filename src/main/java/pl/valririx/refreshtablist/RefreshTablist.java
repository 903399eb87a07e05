/*
 * Plugin entry point that loads header, footer and 80 tablist bars from configuration and serves
 * per-player copies with PlaceholderAPI placeholders filled in. The tablist load handler is
 * registered before any data is read, and the getters read fields that are set later in onEnable,
 * so they assume enabling has finished. When update checks are enabled and a newer release exists,
 * online players are notified and a join listener is kept until disable.
 */
package pl.valririx.refreshtablist;

import java.util.logging.Level;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.tuple.ImmutablePair;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import pl.valririx.refreshtablist.data.ConfigurationDataLoader;
import pl.valririx.refreshtablist.data.YamlConfigurationDataLoader;
import pl.valririx.refreshtablist.data.files.FileManager;
import pl.valririx.refreshtablist.handler.PlayerJoinHandler;
import pl.valririx.refreshtablist.handler.TablistLoadHandler;
import pl.valririx.tablist.TabEntry;

public class RefreshTablist extends JavaPlugin
{
    private ConfigurationDataLoader configurationDataLoader;
    /**
     * Index 0 holds the header text and index 1 the footer text, both already colour-translated by
     * the loader.
     */
    private String[] headerfooter;
    /**
     * Refresh periods in the same order as headerfooter: header first, then footer.
     */
    private long[] headerfooterUpdatePeriod;
    /**
     * Always 80 template bars, each paired with its refresh period; slots not configured hold the
     * shared default entry.
     */
    private ImmutablePair<TabEntry, Long>[] entries;
    private PlayerJoinHandler handler;

    private Update update;

    @Override
    public void onEnable()
    {
        // Built before the configuration is loaded; its constructor registers it.
        new TablistLoadHandler(this);

        FileManager fileManager = new FileManager(this);
        this.configurationDataLoader = new YamlConfigurationDataLoader(fileManager, this);
        this.configurationDataLoader.createDataPlace();

        this.headerfooter = configurationDataLoader.getHeaderFooter();
        this.headerfooterUpdatePeriod = configurationDataLoader.getHeaderFooterPeriod();
        this.entries = configurationDataLoader.getTabEntries();

        // isLatestVersion below makes a blocking network request while the plugin is enabling.
        this.update = new Update(this, 78122);

        if (configurationDataLoader.checkUpdates() && !update.isLatestVersion())
        {
            for (Player player : Bukkit.getOnlinePlayers())
            {
                this.sendUpdateMessage(player);
            }

            // The join listener only exists when an update is pending; otherwise handler stays
            // null, which onDisable checks for.
            handler = (PlayerJoinHandler) (new PlayerJoinHandler(this)).register();

            getLogger().log(Level.INFO, "New version is available.");
        }
    }

    @Override
    public void onDisable()
    {
        if (handler != null) handler.unregister();
    }

    public ConfigurationDataLoader getConfigurationDataLoader()
    {
        return configurationDataLoader;
    }

    public String[] getPlayerHeaderFooter(Player player)
    {
        // Placeholders are resolved on each call, then the two-character sequence backslash-n
        // written in the config becomes a real line break.
        return new String[] {PlaceholderAPI.setPlaceholders(player, headerfooter[0]).replace("\\n", "\n"), PlaceholderAPI.setPlaceholders(player, headerfooter[1]).replace("\\n", "\n")};
    }

    public String getPlayerHeader(Player player)
    {
        return PlaceholderAPI.setPlaceholders(player, headerfooter[0]).replace("\\n", "\n");
    }

    public String getPlayerFooter(Player player)
    {
        return PlaceholderAPI.setPlaceholders(player, headerfooter[1]).replace("\\n", "\n");
    }

    public long[] getHeaderFooterUpdatePeriod()
    {
        return headerfooterUpdatePeriod;
    }

    public TabEntry[] getEntries(Player player)
    {
        // Each template is cloned before its placeholders are filled, so the shared templates keep
        // their raw text for the next player; the result has the same 80 slots.
        TabEntry[] entriesToSend = new TabEntry[entries.length];

        for (int i = 0; i < entries.length; i++)
        {
            TabEntry entry = entries[i].getKey().clone();
            entry.text = PlaceholderAPI.setPlaceholders(player, entry.text);

            entriesToSend[i] = entry;
        }

        return entriesToSend;
    }

    public ImmutablePair<TabEntry, Long>[] getEntriesRefreshes()
    {
        // Returns the internal array itself, so changes made by callers affect later calls.
        return entries;
    }

    public TabEntry getEntry(int index, Player player)
    {
        // The index must be 0 to 79, otherwise array access throws.
        TabEntry entry = entries[index].getKey().clone();
        entry.text = PlaceholderAPI.setPlaceholders(player, entry.text);

        return entry;
    }

    public void sendUpdateMessage(CommandSender sender)
    {
        update.sendUpdateMessage(sender);
    }
}
