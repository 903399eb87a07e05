// Stand-in for a Bukkit player: prints and keeps the messages sent to him.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final boolean op;

    public Player(String name, boolean op)
    {
        this.name = name;
        this.op = op;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean isOp()
    {
        return op;
    }

    @Override
    public boolean hasPermission(String permission)
    {
        // Operators get nothing automatically here, unlike Bukkit, where ops hold op-default
        // permissions.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message)
    {
        messages.add(message);
        System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
    }
}
