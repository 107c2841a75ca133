// Stand-in for a Bukkit server (host, not product): loads plug-in jars, then turns console lines into what
// players type and click, and prints what they get.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    /** The main thread: plug-ins are enabled, and events, commands and tasks run, on it alone. */
    public final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "main");
        thread.setDaemon(true);
        return thread;
    });
    final Logger logger = Logger.getAnonymousLogger();
    final PluginManager pluginManager;
    private final Set<String> enabled = new HashSet<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final File pluginsFolder;
    private final PrintStream out;
    private final CommandSender console;

    public Server(File pluginsFolder, PrintStream out, boolean placeholderApi) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        pluginManager = new PluginManager(enabled, out);
        if (placeholderApi) {
            enabled.add("PlaceholderAPI");
        }
        console = new CommandSender("console", out) {
            @Override
            public boolean hasPermission(String permission) {
                return true;
            }
        };
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println(record.getLevel() + ": " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Each new server replaces the static one, so the Bukkit calls reach the last server
        // started; Bukkit's own setServer refuses a second server.
        Bukkit.server = this;
    }

    /** Loads a plug-in jar (or classes folder) by its plugin.yml and enables it. */
    public JavaPlugin load(File jar) throws Exception {
        JavaPlugin plugin = JavaPlugin.load(jar, pluginsFolder);
        plugins.add(plugin);
        return onMainThread(() -> {
            plugin.onEnable();
            enabled.add(plugin.getName());
            return plugin;
        });
    }

    /** Runs an action on the main thread and waits for it. */
    private <T> T onMainThread(Supplier<T> action) {
        try {
            return mainThread.submit(action::get).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /** The player of that name, who joins when first named. */
    public Player player(String name) {
        // Naming an unknown player creates him without any join event, while Bukkit's getPlayer
        // gives null for a player who is not online.
        return players.computeIfAbsent(name, n -> new Player(n, out));
    }

    /** The player types a line that starts with a slash; unless a plug-in cancels it, it runs. */
    public PlayerCommandPreprocessEvent chat(String name, String message) {
        return onMainThread(() -> {
            Player player = player(name);
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                dispatch(player, message.substring(1));
            }
            return event;
        });
    }

    public InventoryClickEvent click(String name, int rawSlot, ClickType click) {
        return onMainThread(() -> {
            Player player = player(name);
            if (player.getOpenInventory() == null) {
                out.println(name + " has no inventory open");
                return null;
            }
            InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), rawSlot, click);
            pluginManager.callEvent(event);
            return event;
        });
    }

    public void close(String name) {
        onMainThread(() -> {
            player(name).closeInventory();
            return null;
        });
    }

    public void grant(String name, String permission) {
        player(name).grant(permission);
    }

    public boolean console(String commandLine) {
        return onMainThread(() -> dispatch(console, commandLine));
    }

    boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0].toLowerCase());
            if (command != null) {
                return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        // An unknown command is printed as run and gives true here, unlike Bukkit, where
        // dispatchCommand gives false for it.
        out.println(sender.getName() + " ran /" + commandLine);
        return true;
    }

    public void stop() {
        onMainThread(() -> {
            plugins.forEach(JavaPlugin::onDisable);
            return null;
        });
    }

    /** java -jar host-stub.jar [--placeholderapi] plugin.jar... then one action a line on standard input. */
    public static void main(String[] args) throws Exception {
        boolean placeholderApi = args.length > 0 && args[0].equals("--placeholderapi");
        Server server = new Server(new File("plugins"), System.out, placeholderApi);
        for (int i = placeholderApi ? 1 : 0; i < args.length; i++) {
            try {
                server.load(new File(args[i]));
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            try {
                if (words[0].equals("console") && words.length > 1) {
                    server.console(line.trim().substring("console ".length()));
                } else if (words.length > 1 && words[1].startsWith("/")) {
                    server.chat(words[0], line.trim().substring(words[0].length() + 1));
                } else if (words.length > 2 && words[1].equals("click")) {
                    String[] click = words[2].split(" ");
                    server.click(words[0], Integer.parseInt(click[0]), click.length > 1 ? ClickType.valueOf(click[1]) : ClickType.LEFT);
                } else if (words.length == 2 && words[1].equals("close")) {
                    server.close(words[0]);
                } else if (words.length > 2 && words[1].equals("grant")) {
                    server.grant(words[0], words[2]);
                } else if (!line.isBlank()) {
                    System.out.println("Unknown line: " + line);
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        server.stop();
    }
}
