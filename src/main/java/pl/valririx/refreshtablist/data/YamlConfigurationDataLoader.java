/*
 * Reads plugin settings from the plugin's YAML config once FileManager has checked the files,
 * passing text values through Colorer. Bars are built from a default-bar section overlaid by
 * numbered tablist-bars sections. The result is a fixed 80-slot array that RefreshTablist keeps as
 * templates.
 */
package pl.valririx.refreshtablist.data;

import com.mojang.authlib.properties.Property;

import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.tuple.ImmutablePair;

import pl.valririx.refreshtablist.Colorer;
import pl.valririx.refreshtablist.RefreshTablist;
import pl.valririx.refreshtablist.data.files.FileManager;
import pl.valririx.tablist.TabEntry;

public class YamlConfigurationDataLoader implements ConfigurationDataLoader
{
    private FileManager fileManager;
    private RefreshTablist plugin;

    /**
     * Null until createDataPlace runs; every getter dereferences it.
     */
    private FileConfiguration configuration;

    public YamlConfigurationDataLoader(FileManager fileManager, RefreshTablist plugin)
    {
        this.fileManager = fileManager;
        this.plugin = plugin;
    }

    @Override
    public void createDataPlace()
    {
        fileManager.checkFiles();

        configuration = plugin.getConfig();
    }

    @Override
    public String[] getHeaderFooter()
    {
        return new String[]{Colorer.color(configuration.getString("header.text")), Colorer.color(configuration.getString("footer.text"))};
    }

    @Override
    public long[] getHeaderFooterPeriod()
    {
        return new long[]{configuration.getLong("header.refresh"), configuration.getLong("footer.refresh")};
    }

    @Override
    @SuppressWarnings("unchecked")
    public ImmutablePair<TabEntry, Long>[] getTabEntries()
    {
        // The default bar starts from an empty TabEntry, with refresh -1 when default-bar sets
        // none.
        ImmutablePair<TabEntry, Long> defaultEntry = getTabEntry(configuration.getConfigurationSection("default-bar"), null, -1L);

        ConfigurationSection section = configuration.getConfigurationSection("tablist-bars");

        // 80 slots, matching the indexes 0 to 79 accepted below.
        ImmutablePair<TabEntry, Long>[] entries = new ImmutablePair[80];

        for (String key : section.getKeys(false))
        {
            try
            {
                // Keys are section names such as "12". A key such as "abc" fails to parse and is
                // logged and skipped.
                int index = Integer.parseInt(key);

                if(index < 0 || index > 79)
                {
                    plugin.getLogger().log(Level.SEVERE, "Wrong index \"" + index + "\"! Index must be higher or equal 0 and less or equal 79.");
                    continue;
                }

                // Each numbered bar starts as a copy of the default bar and inherits its refresh
                // unless it sets its own.
                entries[index] = getTabEntry(section.getConfigurationSection(key), defaultEntry.getKey(), defaultEntry.getValue());

            }catch (NumberFormatException e)
            {
                plugin.getLogger().log(Level.SEVERE, "Cannot parse index of bar tablist-bars." + key);
            }
        }

        for (int i = 0; i < entries.length; i++)
        {
            ImmutablePair<TabEntry, Long> entry = entries[i];

            // Unconfigured slots all share the same default pair object, not copies.
            if(entry == null) entries[i] = defaultEntry;
        }

        return entries;
    }

    @Override
    public boolean checkUpdates()
    {
        // An absent key means checks are on; only an explicit false disables them.
        return !configuration.isSet("check-updates") || configuration.getBoolean("check-updates");
    }

    private ImmutablePair<TabEntry, Long> getTabEntry(ConfigurationSection section, TabEntry defaultValues, long defaultRefresh)
    {
        // Cloning keeps the default bar's template unchanged while overrides are applied.
        final TabEntry entry = defaultValues == null ? new TabEntry() : defaultValues.clone();

        long refresh = defaultRefresh;

        if(section.isSet("refresh")) refresh = section.getLong("refresh");

        if(section.isSet("text"))
        {
            entry.text = Colorer.color(section.getString("text"));
        }
        if(section.isSet("ping"))
        {
            entry.ping = section.getInt("ping");
        }
        if(section.isSet("head"))
        {
            // Only the presence of "head" is checked; the head.value and head.signature subkeys
            // are then read into a "textures" property.
            entry.head = new Property("textures", section.getString("head.value"), section.getString("head.signature"));
        }

        return new ImmutablePair<>(entry, refresh);
    }
}
