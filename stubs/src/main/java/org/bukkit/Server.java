//Stands in for the Bukkit server: loads the plug-ins, routes commands and events to them and ticks 20 times a second.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	File folder;
	PluginManager pluginManager = new PluginManager();
	BukkitScheduler scheduler = new BukkitScheduler();
	List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	Map<String, Player> players = new LinkedHashMap<String, Player>();

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	//A player joins the first time something names them
	public Player getPlayer(String name) {
		// An unknown name creates and keeps a new player here, where Bukkit gives null when no
		// online player matches.
		return players.computeIfAbsent(name, Player::new);
	}

	public void broadcastMessage(String message) {
		for(Player player : players.values()) {
			player.sendMessage(message);
		}
	}

	public void load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String name = words[0].toLowerCase();
		for(JavaPlugin plugin : plugins) {
			// Commands are found only by their plugin.yml name; Bukkit also matches the aliases
			// listed there.
			if(plugin.getDescription().getCommands().containsKey(name)) {
				return plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		sender.sendMessage("Unknown command.");
		return false;
	}

	public void stop() {
		for(JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	//op NAME, NAME /command, NAME hits OTHER, NAME shoots OTHER, NAME moves
	public void console(String line) {
		String[] words = line.trim().split(" ");
		if(words.length == 2 && words[0].equals("op")) {
			getPlayer(words[1]).op = true;
			System.out.println(words[1] + " is now an operator.");
		}
		else if(words.length >= 2 && words[1].startsWith("/")) {
			dispatchCommand(getPlayer(words[0]), line.substring(line.indexOf('/') + 1));
		}
		else if(words.length == 3 && (words[1].equals("hits") || words[1].equals("shoots"))) {
			Player damager = getPlayer(words[0]);
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(words[1].equals("hits") ? damager : new Arrow(damager), getPlayer(words[2]));
			pluginManager.callEvent(event);
			System.out.println(event.isCancelled() ? "The damage was cancelled." : words[2] + " is hurt.");
		}
		else if(words.length == 2 && words[1].equals("moves")) {
			PlayerMoveEvent event = new PlayerMoveEvent(getPlayer(words[0]));
			pluginManager.callEvent(event);
			System.out.println(words[0] + (event.isCancelled() ? " was held in place." : " moved."));
		}
		else {
			System.out.println("Unknown command.");
		}
	}

	//Run in a folder that has plugins/: loads every plugins/*.jar, then reads console lines while it ticks
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for(File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			try {
				for(String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			}
			catch(IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while(true) {
			for(String line; (line = lines.poll()) != null;) {
				if(line.trim().equals("stop")) {
					server.stop();
					return;
				}
				server.console(line);
			}
			server.scheduler.tick();
			Thread.sleep(50);
		}
	}
}
