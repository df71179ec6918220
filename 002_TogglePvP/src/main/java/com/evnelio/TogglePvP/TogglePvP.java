package com.evnelio.TogglePvP;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class TogglePvP extends JavaPlugin {
        
    TogglePvPEntityListener entityListener = new TogglePvPEntityListener(this);
	TogglePvPPlayerListener playerListener = new TogglePvPPlayerListener(this);
	
	public Map<Player, Boolean> pvpers = new HashMap<Player, Boolean>();
	public Map<Player, Boolean> frozen = new HashMap<Player, Boolean>();
	private int warmup = 5;
	int stopper;
	
	private void loadConfig() {
		getConfig().addDefault("Warmup Time", 10);
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
    @Override
    public void onEnable(){
		// Config
		loadConfig();
		// Register Events
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(playerListener, this);
		pm.registerEvents(entityListener, this);
		
		//Messages
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println( "[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] is enabled." );
    }
	
    @Override
    public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println( "[" + pdfFile.getName() + "] version [" + pdfFile.getVersion() + "] is disabled." );
    }
    
    //Count down the warmup, then turn PvP off for the player.
    public void startCountdown(final Player player){
        // Wait (warmup time - 5) seconds, then count down 5 steps every 18 ticks
        Long timer = (this.getConfig().getLong("Warmup Time") - 5) * 20L;
        
        stopper = this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
            public void run(){
                if(warmup > 0){
                    player.sendMessage(ChatColor.RED + Integer.toString(warmup));
                    warmup--;
                    return;
                }
                else {
                    pvpers.put(player, true);
        			frozen.remove(player);
        			Bukkit.broadcastMessage(ChatColor.GREEN + player.getDisplayName() + " just turned off PvP.");
        			player.sendMessage(ChatColor.GREEN + "You have turned off PvP.");
        			stop();
                }
            }
            
        }, timer, 18L);
    }
    
    public void stop(){
        this.getServer().getScheduler().cancelTask(stopper);
        warmup = 5;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        
        Player player = (Player) sender;
        Long timer = this.getConfig().getLong("Warmup Time");
        
        if(command.getName().equalsIgnoreCase("togglepvp")){
        	if(player.hasPermission("togglepvp.toggle")){
        		if(pvpers.containsKey(player) || frozen.containsKey(player)){
                    pvpers.remove(player);
                    Bukkit.broadcastMessage(ChatColor.RED + player.getDisplayName() + " just turned on PvP.");
                    player.sendMessage(ChatColor.RED + "You have turned on PvP.");
        		}
                else{
                    frozen.put(player, true);
                    player.sendMessage(ChatColor.RED + "Warmup of " + timer + " seconds started. You got frozen.");
                    
                    startCountdown(player);
                }
        	}
        }
        
        return false;
        
    }
   
}
