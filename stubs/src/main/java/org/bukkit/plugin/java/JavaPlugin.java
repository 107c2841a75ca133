// Stand-in for the Bukkit API's JavaPlugin (host, not product): a plug-in loaded from its jar by its plugin.yml,
// with its data folder plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private String name;
    private File dataFolder;
    private URLClassLoader loader;
    private final Map<String, Command> commands = new HashMap<>();

    /** Reads plugin.yml from the jar, creates its main class and takes in its commands. */
    public static JavaPlugin load(File jar, File pluginsFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        YamlConfiguration description;
        try (Reader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        JavaPlugin plugin = loader.loadClass(description.getString("main")).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        plugin.name = description.getString("name");
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        plugin.loader = loader;
        if (description.get("commands") instanceof MemorySection section) {
            for (String command : section.getKeys(false)) {
                // Only each command's usage is read from plugin.yml, whereas Bukkit also takes its
                // description, aliases and permission.
                plugin.commands.put(command, new Command(description.getString("commands." + command + ".usage")));
            }
        }
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /** Copies the jar's config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        // A jar without config.yml fails here with a NullPointerException, where Bukkit's
        // saveResource throws an IllegalArgumentException.
        try (InputStream in = loader.findResource("config.yml").openStream()) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
