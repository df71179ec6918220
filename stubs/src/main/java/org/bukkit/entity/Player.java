//Stands in for the Bukkit server: a player, whose messages go to the console; an operator has every permission.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Player implements Entity, CommandSender {
	String name;
	public boolean op;
	public List<String> messages = new ArrayList<String>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Name ignored; Bukkit checks the permission.
	 */
	public boolean hasPermission(String name) {
		return op;
	}
}
