//Stands in for the Bukkit server: an arrow, and who shot it.
package org.bukkit.entity;

public class Arrow implements Entity {
	Entity shooter;

	public Arrow(Entity shooter) {
		this.shooter = shooter;
	}

	public Entity getShooter() {
		return shooter;
	}
}
