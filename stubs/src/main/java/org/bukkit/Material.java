// Stand-in for Bukkit's Material (air is null).
package org.bukkit;

public enum Material { BEDROCK, SOUL_SAND, SOUL_SOIL }
