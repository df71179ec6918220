//Stands in for the Bukkit server: anything in the world that can be hurt or hurt.
package org.bukkit.entity;

public interface Entity {
}
