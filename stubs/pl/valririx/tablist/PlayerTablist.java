// Stand-in for the tab list that the Tablist API shows one player.
package pl.valririx.tablist;

public class PlayerTablist
{
    public String header;
    public String footer;
    public final TabEntry[] bars;

    public PlayerTablist(String[] headerFooter, TabEntry[] bars)
    {
        this.header = headerFooter[0];
        this.footer = headerFooter[1];
        this.bars = bars;
    }

    public void updateHeader(String header)
    {
        this.header = header;
    }

    public void updateFooter(String footer)
    {
        this.footer = footer;
    }

    public void updateBar(int index, TabEntry entry)
    {
        bars[index] = entry;
    }
}
