// Stand-in for the Tablist API's updater of shown tab lists.
package pl.valririx.tablist;

public abstract class TablistUpdater
{
    public abstract void start(TablistManager tablistManager);

    public abstract void stop();
}
