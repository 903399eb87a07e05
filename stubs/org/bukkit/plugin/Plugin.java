// Stand-in for Bukkit's plug-in interface.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin
{
    String getName();

    Logger getLogger();

    PluginDescriptionFile getDescription();
}
