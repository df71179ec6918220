//Stands in for the Bukkit server: static calls handed on to the running server.
package org.bukkit;

public class Bukkit {
	static Server server;

	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
