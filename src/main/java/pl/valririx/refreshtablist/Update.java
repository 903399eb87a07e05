/*
 * Compares the plugin's declared version with the latest version string published for a resource
 * id, and tells permitted senders when they differ. Each call makes a fresh network request.
 */
package pl.valririx.refreshtablist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Update
{
    private Plugin plugin;
    private long RESOURCE_ID;

    public Update(Plugin plugin, long resource_id)
    {
        this.plugin = plugin;
        this.RESOURCE_ID = resource_id;
    }

    public boolean isLatestVersion()
    {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL("https://api.spigotmc.org/legacy/update.php?resource=" + RESOURCE_ID).openStream())))
        {
            // Only the first line of the response is taken as the version.
            String latest = in.readLine();

            String using = plugin.getDescription().getVersion();

            // Any difference counts as outdated, not only a higher number; for example, "1.2"
            // against "1.10" is outdated.
            if(!using.equals(latest)) return false;
        } catch (IOException e)
        {
            // A failed request is logged and then treated as up to date, so no message follows.
            plugin.getLogger().log(Level.INFO, "Cannot check update.");
        }

        return true;
    }

    public boolean sendUpdateMessage(CommandSender sender)
    {
        if (isLatestVersion()) return false;

        // Ops pass this check even without the refreshtablist.update permission.
        if (!sender.isOp() && !sender.hasPermission("refreshtablist.update")) return false;

        sender.sendMessage(ChatColor.GREEN + "[" + this.plugin.getName() + "] New version is available. " + ChatColor.GOLD + "https://www.spigotmc.org/resources/" + RESOURCE_ID + "/");

        return true;
    }
}
