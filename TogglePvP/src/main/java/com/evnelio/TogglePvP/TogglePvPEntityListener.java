/*
 * Cancels damage between players when either side is in the plugin's nopvpplayers list.
 * onEntityDamage covers hits where the damager is a player. onArrowShot covers arrows whose
 * shooter is a player, because for those hits the damager is the arrow and not the player. The
 * attacker gets a message when the target has PvP off, but not when the attacker is the one who
 * has it off.
 */
package com.evnelio.TogglePvP;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class TogglePvPEntityListener implements Listener {
	public TogglePvP plugin;

	public TogglePvPEntityListener(TogglePvP plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		Entity entity = event.getEntity();

		//For the player with PVP off
		if(entity instanceof Player) {
			Player player = (Player) entity;
			if(event instanceof EntityDamageByEntityEvent) {
				EntityDamageByEntityEvent damageCause = (EntityDamageByEntityEvent) event;
				if(damageCause.getDamager() instanceof Player) {
					Player damager = (Player) damageCause.getDamager();
					if(plugin.nopvpplayers.contains(player.getName())) {
						event.setCancelled(true);
						damager.sendMessage(ChatColor.GOLD + "You can't hurt " + player.getName() + ", because he/she has PVP off.");
					}
				}
			}	
		}

		//For the player with PVP off
		if(event  instanceof EntityDamageByEntityEvent && entity instanceof Player) {
			EntityDamageByEntityEvent ev = (EntityDamageByEntityEvent) event;
			Entity attacker = ev.getDamager();
			if(attacker instanceof Player) {
				Player player = (Player) attacker;
				if(plugin.nopvpplayers.contains(player.getName())) {
					event.setCancelled(true);
				}
			}
		}

		if(event.getEntity() instanceof Player && event instanceof EntityDamageByEntityEvent) {
			if(((EntityDamageByEntityEvent) event).getDamager() instanceof Player) {
				Player player = (Player) entity;
				if(plugin.nopvpplayers.contains(player.getName())) {
					event.setCancelled(true);
				}
			}
		}
	}	

	@EventHandler
	public void onArrowShot(EntityDamageByEntityEvent event) {
		// Arrow hits have the arrow as damager, so the player checks in onEntityDamage do not
		// match them, and this handler looks at the shooter instead.
		if(event.getDamager() instanceof Arrow) {
			Arrow arrow = (Arrow) event.getDamager();
			if(arrow.getShooter() instanceof Player) {
				Player damager = (Player) arrow.getShooter();
				Entity entity = event.getEntity();
				if(entity instanceof Player) {
					Player damaged = (Player) entity;

					//For the player who shoots an arrow, with PVP off
					if (plugin.nopvpplayers.contains(damager.getName())) {
						event.setCancelled(true);
					}

					//For the player who got hit by an arrow, with PVP off
					else if(plugin.nopvpplayers.contains(damaged.getName())) {
						damager.sendMessage(ChatColor.GOLD + "You can't hurt " + damaged.getName() + ", because he/she has PVP off.");
						event.setCancelled(true);
					}
				}
			}
		}	
	}
}
