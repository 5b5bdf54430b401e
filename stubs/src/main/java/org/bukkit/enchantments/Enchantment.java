// Stand-in for Bukkit's Enchantment: the one enchantment the plug-in names.
package org.bukkit.enchantments;

public final class Enchantment {

    public static final Enchantment LURE = new Enchantment("lure");

    private final String key;

    private Enchantment(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
