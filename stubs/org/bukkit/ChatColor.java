// Stand-in for Bukkit's chat colours.
package org.bukkit;

public enum ChatColor
{
    /**
     * Only two colours here, unlike Bukkit's full set.
     */
    GREEN('a'), GOLD('6');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    public static String stripColor(String text)
    {
        return text.replaceAll("(?i)\u00A7[0-9a-fk-orx]", "");
    }

    @Override
    public String toString()
    {
        return "\u00A7" + code;
    }
}
