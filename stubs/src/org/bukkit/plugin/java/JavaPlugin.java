// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private static final Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
    private final File file = new File("plugins/" + description.get("name"), "config.yml");
    private final Command command = new Command();
    private Object config;

    public abstract void onEnable();

    public static JavaPlugin load() throws Exception {
        return (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
    }

    public void saveDefaultConfig() {
        file.getParentFile().mkdirs();
        if (!file.exists()) io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath()));
    }

    /**
     * A missing file throws IllegalStateException here, where Bukkit logs it and loads an empty
     * config.
     */
    public void reloadConfig() {
        config = io(() -> new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
    }

    private static <T> T io(Callable<T> action) {
        try {
            return action.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Config getConfig() {
        return new Config();
    }

    public Command getCommand(String name) {
        return ((Map<?, ?>) description.get("commands")).containsKey(name) ? command : null;
    }

    public class Config {

        private <T> T get(String path, T def) {
            Object value = config;
            for (String key : path.split("\\.")) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
            // Values are cast unchecked, where Bukkit returns def on a type mismatch and converts
            // any value in getString.
            return value == null ? def : (T) value;
        }

        public boolean getBoolean(String path, boolean def) {
            return get(path, def);
        }

        public int getInt(String path, int def) {
            return get(path, def);
        }

        public String getString(String path, String def) {
            return get(path, def);
        }

        public List<String> getStringList(String path) {
            return get(path, Collections.emptyList());
        }
    }
}
