// Stand-in for Bukkit's WorldInfo.
package org.bukkit.generator;

public interface WorldInfo {
}
