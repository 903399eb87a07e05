/*
 * Makes sure config.yml exists by having Bukkit copy the shipped default when absent.
 */
package pl.valririx.refreshtablist.data.files;

import org.bukkit.plugin.java.JavaPlugin;

public class FileManager
{
    private JavaPlugin plugin;

    public FileManager(JavaPlugin plugin)
    {
        this.plugin = plugin;
    }

    public void checkFiles()
    {
        plugin.saveDefaultConfig();
    }
}
