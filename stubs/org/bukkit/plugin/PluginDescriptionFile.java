// Stand-in for Bukkit's plugin.yml reader.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
{
    private final ConfigurationSection values;

    /**
     * Missing name, version or main give null here; Bukkit throws InvalidDescriptionException.
     */
    public PluginDescriptionFile(InputStream stream)
    {
        values = new ConfigurationSection(new Yaml().<Map<?, ?>>load(stream));
    }

    public String getName()
    {
        return values.getString("name");
    }

    public String getVersion()
    {
        return values.getString("version");
    }

    public String getMain()
    {
        return values.getString("main");
    }
}
