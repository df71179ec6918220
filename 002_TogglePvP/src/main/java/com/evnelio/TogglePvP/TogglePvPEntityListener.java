package com.evnelio.TogglePvP;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class TogglePvPEntityListener implements Listener{

	public TogglePvP plugin;

	public TogglePvPEntityListener(TogglePvP instance) {
		plugin = instance;
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent passedEvent) {
		if (passedEvent.getEntity() instanceof Player) {
			Player player = (Player) passedEvent.getEntity();			
			if (passedEvent instanceof EntityDamageByEntityEvent) {
				EntityDamageByEntityEvent damageCause = (EntityDamageByEntityEvent) passedEvent;
				if (damageCause.getDamager() instanceof Player) {
					Player damager = (Player) damageCause.getDamager();
					if (plugin.pvpers.containsKey(player)) {
						passedEvent.setCancelled(true);
						damager.sendMessage(ChatColor.GOLD + "You can't hurt " + player.getName() + ", because he/she has PVP off.");
					}
				}
			}
		}
		
			// Player hits another player
			if (passedEvent instanceof EntityDamageByEntityEvent) {
				Entity attacker;
				if (passedEvent.getEntity() instanceof Player) {
					EntityDamageByEntityEvent ev = (EntityDamageByEntityEvent) passedEvent;
					attacker = ev.getDamager();
					if (attacker instanceof Player) {
						Player player = (Player) attacker;
						if (plugin.pvpers.containsKey(player)) {
							passedEvent.setCancelled(true);
						}
					}
				}
			}
			
		// Players damaging each other
		if (passedEvent.getEntity() instanceof Player && passedEvent instanceof EntityDamageByEntityEvent) {
			if (((EntityDamageByEntityEvent) passedEvent).getDamager() instanceof Player) {
				Player player = (Player) passedEvent.getEntity();
				if(plugin.pvpers.containsKey(player)){
					passedEvent.setCancelled(true);
				}
			}
		}

	}

}
