/*
 * Contract for plugin settings. The YAML implementation needs createDataPlace called before any
 * getter, because the getters read what it loads.
 */
package pl.valririx.refreshtablist.data;

import org.bukkit.craftbukkit.libs.org.apache.commons.lang3.tuple.ImmutablePair;

import pl.valririx.tablist.TabEntry;

public interface ConfigurationDataLoader
{
    void createDataPlace();

    String[] getHeaderFooter();

    long[] getHeaderFooterPeriod();

    ImmutablePair<TabEntry, Long>[] getTabEntries();

    boolean checkUpdates();
}
