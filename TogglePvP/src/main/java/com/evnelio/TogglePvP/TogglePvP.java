/*
 * Lets each player turn PvP off after a timed warmup and turn it back on at once, keeping the
 * names of players with PvP off in nopvpplayers. onEnable writes config.yml defaults, loads
 * savefile.yml, fills the list from its "Players" entry and registers both listeners, and
 * onDisable writes the list back. The togglepvp command either starts a scheduled countdown that
 * adds the player when it reaches zero, or removes the player right away.
 */
package com.evnelio.TogglePvP;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TogglePvP extends JavaPlugin {
	TogglePvPEntityListener entityListener = new TogglePvPEntityListener(this);
	TogglePvPPlayerListener playerListener = new TogglePvPPlayerListener(this);
	/**
	 * Scheduler task id for each player name, so a new warmup can cancel the running one and stop
	 * can cancel it when it ends.
	 */
	private HashMap<String, Integer> ids = new HashMap<String, Integer>();
	/**
	 * Seconds still to count for each player name; onCommand sets it to 5 and each run of the
	 * countdown task lowers it by one.
	 */
	public HashMap<String, Integer> warmups = new HashMap<String, Integer>();
	public ArrayList<String> nopvpplayers = new ArrayList<String>();
	/**
	 * Players in a warmup are put here with true and removed when their countdown finishes.
	 */
	public Map<Player, Boolean> frozen = new HashMap<Player, Boolean>();

	public File savedplayersconfig = null;
	public FileConfiguration spconf = null;

	public void onEnable() {
		loadConfig();
		loadPlayers();
		// Must run after loadPlayers, which sets spconf.
		loadToList();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(playerListener, this);
		pm.registerEvents(entityListener, this);		
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] is enabled.");
	}

	public void onDisable() {
		// Saves the current list so players who turned PvP off keep that state across restarts.
		spconf.set("Players", nopvpplayers);
		try {
			spconf.save(savedplayersconfig);
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println("[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] is disabled.");
	}

	public void loadConfig() {	
		getConfig().addDefault("Warmup Time", 10);
		getConfig().addDefault("Permissions", true);
		// Copies the defaults into any keys the file lacks, so saveConfig writes a config.yml that
		// holds both keys.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	public void loadPlayers() {
		savedplayersconfig = new File(getDataFolder(), "savefile.yml");
		spconf = YamlConfiguration.loadConfiguration(savedplayersconfig);
		spconf.options().header("This file contains players who turned off PvP. Do NOT modify it!");
		spconf.options().copyDefaults(true);
		try {
			// Saving right after loading creates the file with its header if it does not exist
			// yet.
			spconf.save(savedplayersconfig);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadToList() {
		nopvpplayers.addAll(spconf.getStringList("Players"));
	}

	//Count down the warmup, then turn PvP off for the player.
	public void startCountdown(final Player player) {
		// Delay in ticks before the first run, at 20 ticks per second; the task counts out the
		// last 5 seconds. With the default of 10: (10-5)*20 = 100 ticks, then runs every 20 ticks
		// show 5, 4, 3, 2, 1 at ticks 100 to 180, and at tick 200 (10 seconds) PvP goes off.
		Long timer = (getConfig().getLong("Warmup Time")-5)*20;
		// A second command during a warmup cancels the old task, so only one countdown adds the
		// player.
		if(ids.containsKey(player.getName())) {
			getServer().getScheduler().cancelTask(ids.get(player.getName()));
		}
		int id = getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				// onCommand puts this player's name in warmups before scheduling the task.
				if(warmups.get(player.getName()) > 0) {
					player.sendMessage(ChatColor.RED + Integer.toString(warmups.get(player.getName())));
					warmups.put(player.getName(), warmups.get(player.getName()) -1);
				} 
				else {
					nopvpplayers.add(player.getName());
					frozen.remove(player);
					Bukkit.broadcastMessage(ChatColor.GREEN + player.getName() + " just turned off PvP.");
					player.sendMessage(ChatColor.GREEN + "You have turned off PvP.");
					// Cancels this repeating task and clears the player's id and counter.
					stop(player);
				}
			}
		}, timer, 20L);
		// Kept so that stop or a later warmup can cancel this task.
		ids.put(player.getName(), id);
	}

	public void stop(Player player) {
		getServer().getScheduler().cancelTask(ids.get(player.getName()));
		ids.remove(player.getName());
		warmups.remove(player.getName());
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		Long timer = getConfig().getLong("Warmup Time");
		if(command.getName().equalsIgnoreCase("togglepvp")) {	
			// Passes when Permissions is false, or when it is true and the player has
			// togglepvp.toggle.
			if((getConfig().getBoolean("Permissions") && player.hasPermission("togglepvp.toggle")) || (!getConfig().getBoolean("Permissions"))) {
				// Turning PvP off needs the warmup, while turning it back on happens at once.
				if(!nopvpplayers.contains(player.getName())) {
					player.sendMessage(ChatColor.RED + "Warmup of " + timer + " seconds started. Do not move!");
					warmups.put(player.getName(), 5);
					frozen.put(player, true);
					startCountdown(player);
				} 
				else {
					nopvpplayers.remove(player.getName());
					Bukkit.broadcastMessage(ChatColor.RED + player.getName() + " just turned on PvP.");
					player.sendMessage(ChatColor.RED + "You have turned on PvP.");
				}
			}
			else {
				player.sendMessage(ChatColor.RED + "Permissions denied.");
			}
			return false;
		}
		return false;
	}
}
