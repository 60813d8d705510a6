// Stand-in for Bukkit's static entry point, handing calls on to the Server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static PluginManager getPluginManager() { return server.pluginManager; }

    public static World getWorld(String name) { return server.worlds.get(name); }
}
