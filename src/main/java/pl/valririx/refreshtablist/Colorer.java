/*
 * Turns configured text into Minecraft formatted text. Hex codes such as #ff00aa become the
 * section-sign x sequence first, then ampersand codes are translated by the BungeeCord helper.
 */
package pl.valririx.refreshtablist;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class Colorer
{
    /**
     * Prefix for alternate colour codes; it is a mutable static, so changing it affects every
     * later call to color.
     */
    public static char ALT_COLOR_CHAR = '&';

    private static final Pattern HEX_PATTERN = Pattern.compile("#[a-fA-F0-9]{6}");

    public static String color(String text)
    {
        // Hex codes are expanded first; their section-sign output contains no ampersands, so the
        // second pass leaves it untouched.
        text = translateHexColors(text);
        text = ChatColor.translateAlternateColorCodes(ALT_COLOR_CHAR, text);

        return text;
    }

    public static String translateHexColors(String text)
    {
        Matcher matcher = HEX_PATTERN.matcher(text);

        Map<String, String> replaces = new HashMap<>();

        while (matcher.find())
        {
            int startIndex = matcher.start();
            int endIndex = matcher.end();

            // Drops the leading '#'. For example, "#ff00aa" gives "ff00aa", which the loop below
            // turns into §x§f§f§0§0§a§a.
            String rgbColor = text.substring(startIndex + 1, endIndex);

            char colorChar = ChatColor.COLOR_CHAR;

            StringBuilder builder = new StringBuilder();

            builder.append(colorChar).append("x");

            for (char c : rgbColor.toCharArray())
            {
                builder.append(colorChar).append(c);
            }

            // The map collapses repeated codes into one entry, and String.replace below then
            // rewrites every occurrence of each.
            replaces.put("#" + rgbColor, builder.toString());
        }

        for (Map.Entry<String, String> replace : replaces.entrySet())
        {
            text = text.replace(replace.getKey(), replace.getValue());
        }

        return text;
    }
}
