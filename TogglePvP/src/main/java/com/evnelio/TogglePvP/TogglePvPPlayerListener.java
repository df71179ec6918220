/*
 * Cancels every move of a player who is a key in the plug-in's shared frozen map, holding them
 * still until the plug-in removes that key.
 */
package com.evnelio.TogglePvP;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class TogglePvPPlayerListener implements Listener {
	public TogglePvP plugin;

	public TogglePvPPlayerListener(TogglePvP plugin) {
		this.plugin = plugin;
	}

	//For the player who is warming up
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		if(plugin.frozen.containsKey(event.getPlayer())) {
			event.setCancelled(true);
		}
	}
}
