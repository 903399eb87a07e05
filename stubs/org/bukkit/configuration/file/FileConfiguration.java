// Stand-in for Bukkit's YAML file configuration, read by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection
{
    /**
     * Reads the file here; Bukkit's FileConfiguration is abstract and loads through subclasses.
     */
    public FileConfiguration(File file) throws IOException
    {
        super(load(file));
    }

    private static Map<?, ?> load(File file) throws IOException
    {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
        {
            Map<?, ?> values = new Yaml().load(reader);
            return values == null ? Collections.emptyMap() : values;
        }
    }
}
