//Stands in for the Bukkit server: a player is about to move.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent {
	Player player;
	boolean cancelled;

	public PlayerMoveEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
