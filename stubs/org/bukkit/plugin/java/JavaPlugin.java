// Stand-in for Bukkit's JavaPlugin: its plugin.yml, logger, data folder plugins/<name> and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin
{
    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
    private FileConfiguration config;

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    @Override
    public String getName()
    {
        return description.getName();
    }

    @Override
    public Logger getLogger()
    {
        return Logger.getLogger(getName());
    }

    @Override
    public PluginDescriptionFile getDescription()
    {
        return description;
    }

    public File getDataFolder()
    {
        return new File("plugins", getName());
    }

    public void saveDefaultConfig()
    {
        File file = new File(getDataFolder(), "config.yml");
        try
        {
            if (!file.exists())
            {
                Files.createDirectories(getDataFolder().toPath());
                Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig()
    {
        try
        {
            // Unlike Bukkit, no defaults from the jar's config.yml are attached, and a missing
            // file throws instead of giving an empty config.
            return config == null ? config = new FileConfiguration(new File(getDataFolder(), "config.yml")) : config;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
