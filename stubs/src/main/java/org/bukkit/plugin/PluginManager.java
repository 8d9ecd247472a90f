/* Stand-in for the server API, which no registry here serves: only what the plug-in and the example call. */
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private record Handler(Listener listener, Method method) {
	}

	private final Server server;
	private final List<Handler> handlers = new ArrayList<>();
	private final Map<String, Boolean> permissionDefaults = new HashMap<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * Reads plugin.yml from a plug-in jar or classes folder, records the permission defaults it
	 * declares and creates its main class, with the data folder {@code <folder of file>/<name>}.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> permissions =
				(Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of());
		// Players here are not operators, so only "true" grants a node by default.
		permissions.forEach((node, settings) -> permissionDefaults.put(node, Boolean.TRUE.equals(settings.get("default"))));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.init(server, new File(file.getParentFile(), (String) description.get("name")));
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	/** Hands the event to every registered handler whose parameter type accepts it. */
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public boolean getPermissionDefault(String node) {
		return permissionDefaults.getOrDefault(node, false);
	}
}
