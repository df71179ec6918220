//Stands in for the Bukkit server: settings read by name, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	public class Options {
		boolean copyDefaults;
		String header;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public Options header(String value) {
			header = value;
			return this;
		}
	}

	Map<String, Object> values = new LinkedHashMap<String, Object>();
	Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	Options options = new Options();

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	/**
	 * A path is one flat key here, while Bukkit splits it at dots into nested sections.
	 */
	Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public long getLong(String path) {
		return get(path) instanceof Number number ? number.longValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if(get(path) instanceof List<?> stored) {
			for(Object value : stored) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	public abstract void save(File file) throws IOException;
}
