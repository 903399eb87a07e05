// Stand-in for the Tablist API's load event, which takes the manager of the tab lists.
package pl.valririx.tablist;

import org.bukkit.event.Event;

public class TablistLoadEvent extends Event
{
    private TablistManager tablistManager;

    public TablistManager getTablistManager()
    {
        return tablistManager;
    }

    public void setTablistManager(TablistManager tablistManager)
    {
        this.tablistManager = tablistManager;
    }
}
