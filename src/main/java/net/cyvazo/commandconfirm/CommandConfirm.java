/*
 * Asks players to confirm configured commands before they run. A matching chat command is
 * cancelled and then either held until the player types it again exactly, or shown as a chest GUI
 * whose confirm slot dispatches it. Held confirmations sit in pendingConfirms, keyed by the exact
 * message and the player, and a RemoveConfirmTask drops one when its timeout runs out. GUI
 * confirmations sit in the GUI and COMMAND maps, keyed by player UUID, until a click or a close
 * clears them. config.yml drives matching, messages and the GUI; per-player YAML files under data
 * record toggled-off commands, and /commandconfirm handles reload, help and toggle.
 */
package net.cyvazo.commandconfirm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.MemorySection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class CommandConfirm extends JavaPlugin implements Listener, CommandExecutor {

    private CommandConfirm plugin;
    /**
     * Loaded straight from the data folder's config.yml in onEnable and reload, and every lookup
     * below reads this instance.
     */
    private FileConfiguration config;
    /**
     * Stays null unless PlaceholderAPI was enabled at load, and each placeholder step checks it
     * before use.
     */
    private PlaceholderAPIHook placeholderAPIHook = null;

    /**
     * The outer key is the command message exactly as typed, slash and spacing included. The inner
     * map holds the pending task of each player who must repeat it. Inner maps are created on
     * first use and stay in the outer map.
     */
    private HashMap<String, HashMap<Player, RemoveConfirmTask>> pendingConfirms;
    /**
     * Maps the UUID of a player with a confirmation GUI open to its coloured title; the click and
     * close handlers act only while the open view's title equals it.
     */
    private HashMap<UUID, String> GUI = new HashMap<>();
    /**
     * Holds the command line, without its slash, that the confirm slot of that player's GUI
     * dispatches.
     */
    private HashMap<UUID, String> COMMAND = new HashMap<>();

    @Override
    public void onEnable() {
        plugin = this;

        // Read from the file directly rather than through getConfig; when none exists,
        // saveDefaultConfig first copies the bundled config.yml.
        File config = new File(getDataFolder(), "config.yml");
        if (!config.exists()) {
            Bukkit.getLogger().info("[CommandConfirm] config.yml not found, creating!");
            saveDefaultConfig();
        }
        this.config = YamlConfiguration.loadConfiguration(config);

        // Holds one <uuid>.yml per player; getPlayerFile creates files in it but not the directory
        // itself.
        File fdata = new File(getDataFolder(), "data");
        if (!fdata.exists()) {
            Bukkit.getLogger().info("[CommandConfirm] Data directory not found, creating!");
            fdata.mkdir();
        }

        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            Bukkit.getLogger().info("[CommandConfirm] Found PlaceholderAPI plugin, hooking into plugin now...");
            this.placeholderAPIHook = new PlaceholderAPIHook();
        }

        pendingConfirms = new HashMap<>();

        // Needs a commandconfirm entry in plugin.yml, otherwise getCommand gives null.
        getCommand("commandconfirm").setExecutor(this);

        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        plugin = null;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // An exact repeat of a message that is still pending for this player is the confirmation:
        // the task is stopped (cancelling one never scheduled, for no timeout, throws and is
        // ignored), the entry dropped, and the event is left uncancelled so the command runs.
        if (pendingConfirms.get(event.getMessage()) != null && pendingConfirms.get(event.getMessage()).get(player) != null) {
            try {
                pendingConfirms.get(event.getMessage()).get(player).cancel();
            } catch (IllegalStateException ex) {}
            pendingConfirms.get(event.getMessage()).remove(player);
        } else {
            // Without a commands section nothing is checked and every command runs.
            MemorySection ms = (MemorySection) config.get("commands");
            if (ms == null) return;
            for (String command : ms.getKeys(false)) {
                // Rebuilds the message without its slash, with words joined by single spaces.
                // split drops trailing empty parts, so "/ban Steve " gives "ban Steve". This is
                // rebuilt for each configured key.
                StringBuilder cmd = new StringBuilder();
                String[] split = event.getMessage().split(" ");
                for (int i = 0; i < split.length; i++) {
                    if (i == 0) {
                        cmd.append(split[0].substring(1));
                    } else {
                        try {
                            cmd.append(split[i]);
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            continue;
                        }
                    }
                    if (i+1 != split.length) {
                        cmd.append(" ");
                    }
                }
                // Permission lookups use the underscore form, e.g. "ban Steve 1d" gives
                // "ban_Steve_1d"; toggles hold the command's name, e.g. "ban".
                String format = cmd.toString().replace(" ", "_");
                // The bypass and toggle checks return from the whole handler, so they let the
                // command through without looking at further keys.
                if (player.hasPermission("commandconfirm.bypass." + format)) {
                    return;
                }
                // Loaded from disk on every pass, so a toggle saved by /commandconfirm applies at
                // once. The check compares the first word without its slash, with its case as
                // typed.
                List<String> off = getPlayerConfig(player).getStringList("toggled_off");
                if (off != null && off.contains(split[0].substring(1))) {
                    return;
                }
                // Counts the words after the command: "/ban Steve 1d" has 2, so a minimum of 2
                // matches and 3 does not. A missing value reads as 0 and always passes.
                int args = config.getInt("commands." + command + ".minimum_arguments");
                if (args <= event.getMessage().split(" ").length-1) {
                    if (command.endsWith("\b")) { // trim after command in config if \b present
                        // A key ending in \b must equal the whole rebuilt line, ignoring case, so
                        // key "ban\b" matches "/ban" or "/BAN" but not "/ban Steve".
                        if (cmd.toString().equalsIgnoreCase(command.replace("\b", ""))) {
                            // The GUI is used only when gui.enable is true and the player holds
                            // commandconfirm.gui.<underscored line>; otherwise the confirmation
                            // goes to chat.
                            if (!config.getBoolean("gui.enable") || !player.hasPermission("commandconfirm.gui." + format)) {
                                addConfirm(player, event.getMessage(), command);
                            } else {
                                openGUI(player, event.getMessage(), cmd.toString(), command);
                            }
                            // Cancelled even when openGUI stops on bad config, in which case the
                            // command is neither run nor held.
                            event.setCancelled(true);
                        }
                    } else if (cmd.toString().startsWith(command)) {
                        // Reached for keys without \b that are a case-sensitive prefix of the
                        // whole line, so key "ban" also catches "/banlist".
                        if (!config.getBoolean("gui.enable") || !player.hasPermission("commandconfirm.gui." + format)) {
                            addConfirm(player, event.getMessage(), command);
                        } else {
                            openGUI(player, event.getMessage(), cmd.toString(), command);
                        }
                        event.setCancelled(true);
                    }
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent event) {
        UUID uuid = event.getWhoClicked().getUniqueId();
        String title = GUI.get(uuid);
        if (title == null) return;
        if (!event.getView().getTitle().equals(title)) return;
        // Cancelling every click in the confirmation view keeps its items from being taken or
        // moved.
        event.setCancelled(true);

        if (event.getClick() == ClickType.LEFT) {
            int slot = event.getRawSlot();
            // Clicks outside the window give a negative raw slot.
            if (slot >= 0) {
                // Config places count from 1 and raw slots from 0, so place 1 is slot 0. The
                // cancel place is tested first.
                if (slot == config.getInt("gui.items.cancel.place")-1) {
                    GUI.remove(uuid);
                    event.getWhoClicked().closeInventory();
                    COMMAND.remove(uuid);
                } else if (slot == config.getInt("gui.items.confirm.place")-1) {
                    // GUI is cleared before closeInventory, so the close event this fires returns
                    // early and leaves COMMAND in place for the dispatch below.
                    GUI.remove(uuid);
                    event.getWhoClicked().closeInventory();
                    // Runs the held line, without its slash, as the clicking player.
                    Bukkit.dispatchCommand(event.getWhoClicked(), COMMAND.get(uuid));
                    COMMAND.remove(uuid);
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClose(InventoryCloseEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        String title = GUI.get(uuid);
        if (title == null) return;
        if (!event.getView().getTitle().equals(title)) return;
        // Closing without a choice drops the held command, so nothing stays pending.
        GUI.remove(uuid);
        COMMAND.remove(uuid);
    }

    private void openGUI(Player player, String eventMessage, String command, String rawCommand) {
        // Size and title are read on each opening, so a reload changes later GUIs.
        String title = config.getString("gui.title");
        int size = config.getInt("gui.size");
        if (title == null || title.isEmpty()) {
            Bukkit.getLogger().severe("[CommandConfirm] Invalid GUI title in config.yml at 'gui.title': value must be a valid string!");
            return;
        } else {
            // %command% takes the full message with its slash; colour codes are applied
            // afterwards.
            title = title.replace("%command%", eventMessage);
            if (placeholderAPIHook != null) {
                title = placeholderAPIHook.setPlaceholders(player, title);
            }
        }
        // Chest sizes of one to six rows of nine.
        if (size == 9 || size == 18 || size == 27 || size == 36 || size == 45 || size == 54) {
            Inventory inventory = Bukkit.createInventory(player, size, color(title));
            ItemStack cancel = getItemStack(player, eventMessage, "gui.items.cancel");
            // A missing or invalid item is replaced by air so the GUI still opens.
            if (cancel == null) {
                cancel = new ItemStack(Material.AIR, 1);
            }
            // Places 1..size map to slots 0..size-1; with size 27, places 1 to 27 are accepted. A
            // missing place reads 0, becomes -1 and aborts the GUI.
            int cancelPlace = config.getInt("gui.items.cancel.place")-1;
            if (cancelPlace >= 0 && cancelPlace <= size-1) {
                inventory.setItem(cancelPlace, cancel);
            } else {
                player.sendMessage(color("&cSomething went wrong, please ask an administrator for help!"));
                Bukkit.getLogger().severe("[CommandConfirm] Invalid configuration in config.yml at 'gui.items.cancel.place': Please make sure the item place is in the range of your GUI size (0-" + (size-1) + ").");
                return;
            }
            ItemStack confirm = getItemStack(player, eventMessage, "gui.items.confirm");
            if (confirm == null) {
                confirm = new ItemStack(Material.AIR, 1);
            }
            int confirmPlace = config.getInt("gui.items.confirm.place")-1;
            if (confirmPlace >= 0 && confirmPlace <= size-1) {
                inventory.setItem(confirmPlace, confirm);
            } else {
                player.sendMessage(color("&cSomething went wrong, please ask an administrator for help!"));
                Bukkit.getLogger().severe("[CommandConfirm] Invalid configuration in config.yml at 'gui.items.confirm.place': Please make sure the item place is in the range of your GUI size (0-" + (size-1) + ").");
                return;
            }
            ItemStack empty = getItemStack(player, eventMessage, "gui.items.empty");
            if (empty == null) {
                empty = new ItemStack(Material.AIR, 1);
            }
            // Every slot still empty after both buttons gets the filler item.
            for (int i = 0; i < inventory.getSize(); i++) {
                if (inventory.getItem(i) == null) {
                    inventory.setItem(i, empty);
                }
            }
            // Stored coloured, matching the title that the view reports to the click and close
            // handlers.
            GUI.put(player.getUniqueId(), color(title));
            // Stores the line without its slash, the form that Bukkit.dispatchCommand takes.
            COMMAND.put(player.getUniqueId(), command);
            player.openInventory(inventory);
        } else {
            Bukkit.getLogger().severe("[CommandConfirm] Invalid GUI size in config.yml at 'gui.size': value must be 9, 18, 27, 36, 45 or 54!");
        }
    }

    private ItemStack getItemStack(Player player, String eventMessage, String configPath) {
        // The material must be the name of a Material constant; the same name is then passed to
        // Material.valueOf.
        String material = config.getString(configPath+".material");
        int amount = config.getInt(configPath+".amount");
        // Any failure tells the player and logs the config path, and the caller substitutes air.
        if (material == null || material.isEmpty() || Material.getMaterial(material) == null) {
            player.sendMessage(color("&cSomething went wrong, please ask an administrator for help!"));
            Bukkit.getLogger().severe("[CommandConfirm] Invalid configuration in config.yml at '" + configPath + ".material': Please make sure it is a valid material type.");
            return null;
        }
        // A missing amount reads as 0 and is rejected.
        if (amount < 1 || amount > 64) {
            player.sendMessage(color("&cSomething went wrong, please ask an administrator for help!"));
            Bukkit.getLogger().severe("[CommandConfirm] Invalid configuration in config.yml at '" + configPath + ".amount': Please make sure the amount is between 1 and 64.");
            return null;
        }
        // A name that is not a Material constant was reported above.
        ItemStack itemStack =  new ItemStack(Material.valueOf(material), amount);
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Items without meta, such as air, get no name or lore.
        if (itemMeta != null) {
            String name = config.getString(configPath+".name");
            if (name != null && !name.isEmpty()) {
                name = name.replace("%command%", eventMessage);
                // %argN% counts the words of the message from 0. For "/ban Steve 1d", %arg0% is
                // "/ban" and %arg2% is "1d"; higher indices stay as written.
                for (int i = 0; i < eventMessage.split(" ").length; i++) {
                    name = name.replace("%arg"+String.valueOf(i)+"%", eventMessage.split(" ")[i]);
                }
                // PlaceholderAPI runs after the plugin's own placeholders and before colour codes.
                if (placeholderAPIHook != null) {
                    name = placeholderAPIHook.setPlaceholders(player, name);
                }
                itemMeta.setDisplayName(color(name));
            }
            List<String> lores = config.getStringList(configPath+".lore");
            // An empty or missing lore list leaves the item's lore unchanged.
            if (!lores.isEmpty()) {
                List<String> newL = new ArrayList<>();
                for (String l : lores) {
                    l = l.replace("%command%", eventMessage);
                    for (int i = 0; i < eventMessage.split(" ").length; i++) {
                        l = l.replace("%arg"+String.valueOf(i)+"%", eventMessage.split(" ")[i]);
                    }
                    if (placeholderAPIHook != null) {
                        l = placeholderAPIHook.setPlaceholders(player, l);
                    }
                    newL.add(color(l));
                }
                itemMeta.setLore(newL);
            }
            itemStack.setItemMeta(itemMeta);
        }
        return itemStack;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only the one-word reload and help forms and the two-word toggle form are handled.
        // Anything else returns false, so Bukkit shows the command's usage.
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("commandconfirm.reload")) {
                    try {
                        Bukkit.getLogger().info("[CommandConfirm] Reloading CommandConfirm...");
                        // Failures inside reload are reported with the failed message; the success
                        // message is read from the freshly loaded config.
                        reload();
                        String message = config.getString("messages.reload.success");
                        if (message != null && !message.isEmpty()) {
                            sender.sendMessage(color(message));
                        }
                    } catch (Throwable throwable) {
                        Bukkit.getLogger().severe("[CommandConfirm] Something went wrong trying to reload CommandConfirm!");
                        String message = config.getString("messages.reload.failed");
                        if (message != null && !message.isEmpty()) {
                            sender.sendMessage(color(message));
                        }
                        throwable.printStackTrace();
                    }
                } else {
                    String message = config.getString("messages.reload.no_permission");
                    if (message != null && !message.isEmpty()) {
                        if (placeholderAPIHook != null && sender instanceof Player) {
                            message = placeholderAPIHook.setPlaceholders((Player) sender, message);
                        }
                        sender.sendMessage(color(message));
                    }
                }
                return true;
            } else if (args[0].equalsIgnoreCase("help")) {
                if (sender.hasPermission("commandconfirm.help")) {
                    String message = config.getString("messages.help.text");
                    if (message != null && !message.isEmpty()) {
                        if (placeholderAPIHook != null && sender instanceof Player) {
                            message = placeholderAPIHook.setPlaceholders((Player) sender, message);
                        }
                        sender.sendMessage(color(message));
                    }
                } else {
                    String message = config.getString("messages.help.no_permission");
                    if (message != null && !message.isEmpty()) {
                        if (placeholderAPIHook != null && sender instanceof Player) {
                            message = placeholderAPIHook.setPlaceholders((Player) sender, message);
                        }
                        sender.sendMessage(color(message));
                    }
                }
                return true;
            }
        } else if (args.length == 2) {
            // The toggle permission is checked against the second word before the first word is
            // looked at, for console senders too.
            if (!sender.hasPermission("commandconfirm.toggle." + args[1])) {
                String message = config.getString("messages.toggle.no_permission");
                if (message != null && !message.isEmpty()) {
                    message = message.replace("%command%", "/" + args[1]);
                    if (placeholderAPIHook != null && sender instanceof Player) {
                        message = placeholderAPIHook.setPlaceholders((Player) sender, message);
                    }
                    sender.sendMessage(color(message));
                }
                return true;
            }
            if (sender instanceof Player) {
                Player player = (Player) sender;
                if (args[0].equalsIgnoreCase("toggle")) {
                    // Only configured keys can be toggled; the match ignores case and a trailing
                    // \b.
                    for (String command : ((MemorySection) config.get("commands")).getKeys(false)) {
                        if (args[1].equalsIgnoreCase(command.replace("\b", ""))) {
                            FileConfiguration conf = getPlayerConfig(player);
                            List<String> cmds = conf.getStringList("toggled_off");
                            // The name is stored exactly as typed in args[1]. If it is present,
                            // confirmation is off for it, so it is removed; if absent, it is
                            // added.
                            if (cmds != null && cmds.contains(args[1])) {
                                cmds.remove(args[1]);
                                conf.set("toggled_off", cmds);
                                try {
                                    // Saved right away, since onCommand rereads the file on each
                                    // command; a failed save is only printed and the message is
                                    // still sent.
                                    conf.save(getPlayerFile(player));
                                } catch (IOException e) { e.printStackTrace(); }

                                String message = config.getString("messages.toggle.enabled");
                                if (message != null && !message.isEmpty()) {
                                    message = message.replace("%command%", "/" + args[1]);
                                    if (placeholderAPIHook != null) {
                                        message = placeholderAPIHook.setPlaceholders(player, message);
                                    }
                                    sender.sendMessage(color(message));
                                }
                            } else {
                                if (cmds == null) {
                                    cmds = new ArrayList<>();
                                }
                                cmds.add(args[1]);
                                conf.set("toggled_off", cmds);
                                try {
                                    conf.save(getPlayerFile(player));
                                } catch (IOException e) { e.printStackTrace(); }

                                String message = config.getString("messages.toggle.disabled");
                                if (message != null && !message.isEmpty()) {
                                    message = message.replace("%command%", "/" + args[1]);
                                    if (placeholderAPIHook != null) {
                                        message = placeholderAPIHook.setPlaceholders(player, message);
                                    }
                                    sender.sendMessage(color(message));
                                }
                            }
                            return true;
                        }
                    }

                    // No configured key matched the second word.
                    String message = config.getString("messages.toggle.invalid_command");
                    if (message != null && !message.isEmpty()) {
                        if (placeholderAPIHook != null) {
                            message = placeholderAPIHook.setPlaceholders(player, message);
                        }
                        sender.sendMessage(color(message));
                    }
                    return true;
                }
            } else {
                // Reached for two-word forms from a non-player once the toggle permission has
                // passed.
                sender.sendMessage("That command cannot be executed from console!");
                return true;
            }
        }

        return false;
    }

    /**
     * Re-reads config.yml and rechecks PlaceholderAPI; pending confirmations are kept.
     */
    private void reload() {
        File config = new File(getDataFolder(), "config.yml");
        if (!config.exists()) {
            Bukkit.getLogger().info("[CommandConfirm] config.yml not found, creating!");
            saveDefaultConfig();
        }
        this.config = YamlConfiguration.loadConfiguration(config);

        // A hook created earlier is kept even if PlaceholderAPI is no longer enabled.
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            Bukkit.getLogger().info("[CommandConfirm] Found PlaceholderAPI plugin, hooking into plugin now...");
            this.placeholderAPIHook = new PlaceholderAPIHook();
        }
    }

    private File getPlayerFile(Player player) {
        // Uses data/<uuid>.yml in the plugin folder, created empty when absent. A failed create is
        // only printed, and the file is returned anyway.
        File file = new File(getDataFolder(), "data"+File.separator+player.getUniqueId()+".yml");
        if (!file.exists()) {
            try {
                Bukkit.getLogger().info("[CommandConfirm] Creating a new config for player " + player.getPlayerListName() + "!");
                file.createNewFile();
            } catch (IOException ex) { ex.printStackTrace(); }
        }
        return file;
    }

    private FileConfiguration getPlayerConfig(Player player) {
        // Parsed fresh from disk on each call; an empty file gives an empty configuration.
        return YamlConfiguration.loadConfiguration(getPlayerFile(player));
    }

    private String color(String string) {
        // Turns & codes such as &c into Minecraft colour codes.
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    private void addConfirm(Player player, String eventMessage, String command) {
        // Message text comes from commands.<key>, with the key as written in config.yml, including
        // any \b.
        String message = config.getString("commands." + command + ".confirm_message");
        if (message != null && !message.isEmpty()) {
            message = message.replace("%command%", eventMessage);
            for (int i = 0; i < eventMessage.split(" ").length; i++) {
                message = message.replace("%arg"+String.valueOf(i)+"%", eventMessage.split(" ")[i]);
            }
            if (placeholderAPIHook != null) {
                message = placeholderAPIHook.setPlaceholders(player, message);
            }
            player.sendMessage(color(message));
        }
        // The same message from several players shares one inner map, and a repeat from the same
        // player replaces its entry.
        HashMap<Player, RemoveConfirmTask> playerTask = pendingConfirms.get(eventMessage);
        if (playerTask == null) {
            playerTask = new HashMap<>();
        }
        RemoveConfirmTask task = new RemoveConfirmTask(player, eventMessage, command);
        int timeout = config.getInt("commands." + command + ".timeout");
        // The timeout is in seconds and the scheduler counts ticks at 20 per second, so 10 gives
        // 200. Zero or missing schedules nothing, and the confirmation waits until it is repeated.
        if (timeout > 0) {
            task.runTaskLater(this, 20*timeout);
        }
        playerTask.put(player, task);
        pendingConfirms.put(eventMessage, playerTask);
    }

    /**
     * Expires one held confirmation when its timeout elapses, reaching the plugin's maps and
     * config through the enclosing instance.
     */
    private class RemoveConfirmTask extends BukkitRunnable {

        private Player player;
        private String eventMessage;
        private String command;

        RemoveConfirmTask(Player player, String eventMessage, String command) {
            this.player = player;
            this.eventMessage = eventMessage;
            this.command = command;
        }

        @Override
        public void run() {
            // Removes only the player's inner entry; the outer entry for the message stays,
            // possibly empty.
            pendingConfirms.get(eventMessage).remove(player);
            // The timeout message takes the same placeholders as the confirm message.
            String message = config.getString("commands." + command + ".timeout_message");
            if (message != null && !message.isEmpty()) {
                message = message.replace("%command%", eventMessage);
                for (int i = 0; i < eventMessage.split(" ").length; i++) {
                    message = message.replace("%arg"+String.valueOf(i)+"%", eventMessage.split(" ")[i]);
                }
                if (placeholderAPIHook != null) {
                    message = placeholderAPIHook.setPlaceholders(player, message);
                }
                player.sendMessage(color(message));
            }
        }
    }
}
