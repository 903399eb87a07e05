// Stand-in for the server's shaded copy of commons-lang3's ImmutablePair.
package org.bukkit.craftbukkit.libs.org.apache.commons.lang3.tuple;

public final class ImmutablePair<L, R>
{
    private final L left;
    private final R right;

    public ImmutablePair(L left, R right)
    {
        this.left = left;
        this.right = right;
    }

    public L getKey()
    {
        return left;
    }

    public R getValue()
    {
        return right;
    }
}
