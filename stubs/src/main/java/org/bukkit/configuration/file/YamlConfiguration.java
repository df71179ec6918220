//Stands in for the Bukkit server: settings kept in a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists()) {
			try(Reader reader = Files.newBufferedReader(file.toPath())) {
				// Malformed YAML throws from here, where Bukkit logs it and returns an empty
				// configuration.
				Map<String, Object> map = new Yaml().load(reader);
				if(map != null) {
					config.values.putAll(map);
				}
			}
			catch(IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	public void save(File file) throws IOException {
		if(options.copyDefaults) {
			defaults.forEach(values::putIfAbsent);
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(dumper).dump(values);
		if(options.header != null) {
			text = "# " + options.header.replace("\n", "\n# ") + "\n" + text;
		}
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}
}
