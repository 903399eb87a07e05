// Stand-in for Bukkit's configuration section over values read by snakeyaml, with dotted paths and keys as text.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection
{
    private final Map<String, Object> values = new LinkedHashMap<>();

    public ConfigurationSection(Map<?, ?> values)
    {
        for (Map.Entry<?, ?> entry : values.entrySet())
        {
            Object value = entry.getValue();
            this.values.put(String.valueOf(entry.getKey()), value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : value);
        }
    }

    private Object get(String path)
    {
        Object value = this;
        for (String key : path.split("\\."))
        {
            value = value instanceof ConfigurationSection ? ((ConfigurationSection) value).values.get(key) : null;
        }
        return value;
    }

    public ConfigurationSection getConfigurationSection(String path)
    {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public Set<String> getKeys(boolean deep)
    {
        // The deep argument is ignored; Bukkit with true also lists nested paths.
        return values.keySet();
    }

    public boolean isSet(String path)
    {
        return get(path) != null;
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public long getLong(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    public int getInt(String path)
    {
        return (int) getLong(path);
    }

    public boolean getBoolean(String path)
    {
        return Boolean.TRUE.equals(get(path));
    }
}
