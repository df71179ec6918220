//Stands in for the Bukkit server: a command that a plug-in's plugin.yml names.
package org.bukkit.command;

public class Command {
	String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
