//Stands in for the Bukkit server: runs the tasks that are due, once a tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	class Task {
		Runnable runnable;
		long next;
		long period;
	}

	Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	int lastId = 0;
	long currentTick = 0;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		task.next = currentTick + delay;
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void tick() {
		currentTick++;
		for(Task task : new ArrayList<Task>(tasks.values())) {
			if(task.next <= currentTick && tasks.containsValue(task)) {
				task.next += task.period;
				task.runnable.run();
			}
		}
	}
}
