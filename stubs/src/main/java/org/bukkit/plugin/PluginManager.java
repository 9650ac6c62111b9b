// Stand-in for the Bukkit API: keeps the permissions and the event handlers of the plug-ins.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, Permission> permissions = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void addPermission(Permission perm) {
		if (permissions.putIfAbsent(perm.getName().toLowerCase(), perm) != null) {
			throw new IllegalArgumentException("The permission " + perm.getName() + " is already defined!");
		}
	}

	/**
	 * The plugin argument is ignored, while Bukkit refuses one not yet enabled; handlers also run
	 * without Bukkit's priorities.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}
}
