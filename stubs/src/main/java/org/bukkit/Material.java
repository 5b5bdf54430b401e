// Stand-in for Bukkit's Material: the materials that the plug-in's config.yml names.
package org.bukkit;

/**
 * Only two materials, unlike Bukkit.
 */
public enum Material {
    GOLD_NUGGET,
    EMERALD
}
