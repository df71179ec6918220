//Stands in for the Bukkit server: an entity is about to be hurt by another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity entity) {
		super(entity);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
