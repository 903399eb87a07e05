// Stand-in for the Tablist API's tab list bar: text, ping and head skin.
package pl.valririx.tablist;

import com.mojang.authlib.properties.Property;

public class TabEntry implements Cloneable
{
    public String text = "";
    public int ping;
    public Property head;

    @Override
    public TabEntry clone()
    {
        try
        {
            return (TabEntry) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }
}
