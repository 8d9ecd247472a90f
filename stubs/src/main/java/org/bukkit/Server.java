/* Stand-in for the server API, which no registry here serves: only what the plug-in and the example call. */
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager = new PluginManager(this);

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
