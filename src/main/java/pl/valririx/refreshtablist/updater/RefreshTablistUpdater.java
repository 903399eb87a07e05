/*
 * Schedules repeating Bukkit tasks that push fresh header, footer and per-slot entry text into
 * each online player's tablist, using periods read from the plugin. start creates one timer for
 * the header, one for the footer and one per entry whose refresh is not -1, collecting each task
 * in taskSet; stop cancels those still running.
 */
package pl.valririx.refreshtablist.updater;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.tuple.ImmutablePair;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

import pl.valririx.refreshtablist.RefreshTablist;
import pl.valririx.tablist.PlayerTablist;
import pl.valririx.tablist.TabEntry;
import pl.valririx.tablist.TablistManager;
import pl.valririx.tablist.TablistUpdater;

public class RefreshTablistUpdater extends TablistUpdater {

  private RefreshTablist plugin;
  /**
   * Holds each timer created by start, so stop can cancel them later.
   */
  private Set<BukkitTask> taskSet = new HashSet<>();

  public RefreshTablistUpdater(RefreshTablist plugin) {
    this.plugin = plugin;
  }

  public void start(final TablistManager tablistManager) {
    // Index 0 of the configured pair is the header period and index 1 the footer period, both in
    // server ticks.
    long headerPeriod = this.plugin.getHeaderFooterUpdatePeriod()[0];
    long footerPeriod = this.plugin.getHeaderFooterUpdatePeriod()[1];

    // A period of -1 disables the corresponding refresh task
    if (headerPeriod != -1) {
      // The same value serves as initial delay and repeat interval, so a period of 20 first runs
      // after 20 ticks and then every 20 ticks.
      this.taskSet.add(new BukkitRunnable() {
        @Override
        public void run() {
          for (Player player : Bukkit.getOnlinePlayers()) {
            PlayerTablist tablist = tablistManager.getTablist(player);
            // Players the manager has no tablist for are skipped.
            if (tablist != null) {
              tablist.updateHeader(plugin.getPlayerHeader(player));
            }
          }
        }
      }.runTaskTimer(this.plugin, headerPeriod, headerPeriod));
    }
    if (footerPeriod != -1) {
      this.taskSet.add(new BukkitRunnable() {
        @Override
        public void run() {
          for (Player player : Bukkit.getOnlinePlayers()) {
            PlayerTablist tablist = tablistManager.getTablist(player);
            if (tablist != null) {
              tablist.updateFooter(plugin.getPlayerFooter(player));
            }
          }
        }
      }.runTaskTimer(this.plugin, footerPeriod, footerPeriod));
    }

    final ImmutablePair<TabEntry, Long>[] entries = this.plugin.getEntriesRefreshes();
    for (int i = 0; i < entries.length; i++) {
      // The loop counter is copied into a final local so each anonymous task captures its own
      // slot; entry i always refreshes bar i.
      final int index = i;
      ImmutablePair<TabEntry, Long> entryPair = entries[i];

      final long refresh = entryPair.getValue();
      if (refresh != -1) {
        this.taskSet.add(new BukkitRunnable() {
          @Override
          public void run() {
            for (Player player : Bukkit.getOnlinePlayers()) {
              PlayerTablist tablist = tablistManager.getTablist(player);
              if (tablist != null) {
                tablist.updateBar(index, plugin.getEntry(index, player));
              }
            }
          }
        }.runTaskTimer(this.plugin, refresh, refresh));
      }
    }
  }

  public void stop() {
    for (BukkitTask task : this.taskSet) {
      if (!task.isCancelled()) {
        task.cancel();
      }
    }
  }
}
