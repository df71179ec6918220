//Stands in for the Bukkit server: hands each event to the listeners' methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	List<Listener> listeners = new ArrayList<Listener>();
	List<Method> handlers = new ArrayList<Method>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				listeners.add(listener);
				handlers.add(method);
			}
		}
	}

	public void callEvent(Object event) {
		// Handlers run in registration order; Bukkit orders them by their EventHandler priority.
		for(int i = 0; i < handlers.size(); i++) {
			if(handlers.get(i).getParameterTypes()[0].isInstance(event)) {
				try {
					handlers.get(i).invoke(listeners.get(i), event);
				}
				catch(ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
