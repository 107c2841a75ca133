/*
 * Runs the CommandConfirm plug-in from the build output in a new Server for each scenario, and
 * checks it by the text the server prints and by whether chat and click events come back
 * cancelled. start copies the built config.yml with literal text swaps into a folder under the
 * JUnit temp directory, clears the shared output buffer and enables the plug-in, so out() shows
 * only what came after the last start. held types a line as the player Steve and is true when the
 * plug-in held the command back. Tests that start twice use a new folder name each time, so each
 * server reads its own config and data.
 */
package net.cyvazo.commandconfirm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test enables the plug-in on the stand-in server, as its console does, and reads what it prints. */
class CommandConfirmTest {

    /**
     * The build output; it holds the plug-in classes and the default config.yml that the tests
     * copy, edit and compare against, so a build must have run first.
     */
    private static final File CLASSES = new File("target/classes");

    @TempDir
    Path plugins;
    /**
     * Shared by every server a test starts; start resets it, so output from earlier servers is
     * gone.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Server server;

    /** Writes the default config.yml with each pair of edits (text, replacement) applied, then enables. */
    private Server start(String folder, boolean placeholderApi, String... edits) throws Exception {
        String config = Files.readString(new File(CLASSES, "config.yml").toPath());
        // Each pair is one literal replace of every occurrence: ("timeout: 10", "timeout: 0")
        // turns the default timeout into 0. A search text that is missing changes nothing without
        // any error, and an odd count of edits throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < edits.length; i += 2) {
            config = config.replace(edits[i], edits[i + 1]);
        }
        // The file goes under plugins/<folder>/CommandConfirm, the same place where the first test
        // finds the default written, so the plug-in reads this edited file when it is enabled.
        Path dataFolder = Files.createDirectories(plugins.resolve(folder).resolve("CommandConfirm"));
        Files.writeString(dataFolder.resolve("config.yml"), config);
        bytes.reset();
        // The PrintStream flushes itself and writes UTF-8, so out() sees each line as soon as it
        // is printed and the section sign decodes whole; placeholderApi decides whether
        // PlaceholderAPI counts as present.
        server = new Server(plugins.resolve(folder).toFile(), new PrintStream(bytes, true, StandardCharsets.UTF_8), placeholderApi);
        server.load(CLASSES);
        return server;
    }

    /** What the server printed, without colour codes. */
    private String out() {
        // Drops a section sign together with the one character after it, so a section sign
        // followed by c, then "Type", leaves "Type".
        return bytes.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
    }

    private boolean held(String line) {
        // A line that is not cancelled runs and prints "<name> ran /<line>", which the tests look
        // for.
        return server.chat("Steve", line).isCancelled();
    }

    @Test
    void enablingWritesTheDefaultConfigAndTheDataFolder() throws Exception {
        // Here the temp folder itself is the plugins folder and no config is prepared, so the
        // plug-in must write config.yml itself; Files.mismatch gives -1 only when both files are
        // byte for byte equal.
        new Server(plugins.toFile(), new PrintStream(bytes, true, StandardCharsets.UTF_8), false).load(CLASSES);
        assertEquals(-1, Files.mismatch(new File(CLASSES, "config.yml").toPath(), plugins.resolve("CommandConfirm/config.yml")));
        assertTrue(Files.isDirectory(plugins.resolve("CommandConfirm/data")));
    }

    @Test
    void aCommandIsHeldBackUntilTypedAgain() throws Exception {
        start("p", false);
        assertTrue(held("/ban Bob 1d"));
        assertTrue(out().contains("[Steve] Type /ban Bob 1d again within 10 seconds to ban Bob."));
        assertFalse(held("/ban Bob 1d"));
        assertTrue(out().endsWith("Steve ran /ban Bob 1d\n"));

        // With timeout 0 the second /stop still confirms; the third is held again because the
        // confirmation was used up and a new hold begins.
        start("none", false, "timeout: 10", "timeout: 0");
        assertTrue(held("/stop"));
        assertFalse(held("/stop"));
        assertTrue(held("/stop"));
    }

    @Test
    void anUnconfirmedCommandExpires() throws Exception {
        start("p", false, "timeout: 10", "timeout: 1");
        assertTrue(held("/stop"));
        // Polls up to 100 times 100 ms, about 10 seconds, because the expiry message arrives some
        // time after the chat call returns.
        for (int i = 0; i < 100 && !out().contains("[Steve] /stop was not confirmed in time."); i++) {
            Thread.sleep(100);
        }
        assertTrue(out().contains("[Steve] /stop was not confirmed in time."));
        // After expiry the same line starts a new hold instead of confirming, and nothing has run.
        assertTrue(held("/stop"));
        assertFalse(out().contains("ran /stop"));
    }

    @Test
    void theGuiConfirmsAndCancels() throws Exception {
        start("p", false, "enable: false", "enable: true");
        // The node is the typed line with spaces as underscores, so only /ban Bob 1d opens the GUI
        // for Steve.
        server.grant("Steve", "commandconfirm.gui.ban_Bob_1d");
        assertTrue(held("/ban Bob 1d"));
        assertTrue(out().contains("Steve opened Confirm /ban Bob 1d\n"));
        assertTrue(out().contains("\n  11 RED_WOOL x1 'Cancel' [Do not run /ban Bob 1d]\n"));
        assertTrue(out().contains("\n  15 LIME_WOOL x1 'Confirm' [Run /ban Bob 1d]\n"));
        // The default size 27, minus the two buttons at 11 and 15, leaves 25 filler panes; split
        // gives one more piece than there are matches.
        assertEquals(25, out().split("GRAY_STAINED_GLASS_PANE x1 ' '").length - 1);
        // A click on a filler slot is cancelled and does nothing, and a right click on Confirm
        // runs nothing either, so only a left click on Confirm confirms.
        assertTrue(server.click("Steve", 0, ClickType.LEFT).isCancelled());
        assertTrue(server.click("Steve", 15, ClickType.RIGHT).isCancelled());
        assertFalse(out().contains("ran"));
        assertTrue(server.click("Steve", 15, ClickType.LEFT).isCancelled());
        // The print order shows that the GUI closes before the command runs.
        assertTrue(out().endsWith("Steve closed Confirm /ban Bob 1d\nSteve ran /ban Bob 1d\n"));

        // Cancel closes the GUI, and closing it by hand also drops the command; neither runs it,
        // so "ran /ban" appears only once, from the earlier confirm.
        held("/ban Bob 1d");
        server.click("Steve", 11, ClickType.LEFT);
        assertNull(server.player("Steve").getOpenInventory());
        held("/ban Bob 1d");
        server.close("Steve");
        assertNull(server.player("Steve").getOpenInventory());
        assertEquals(1, out().split("ran /ban").length - 1);
    }

    @Test
    void toggleTurnsConfirmationOffAndOnForThePlayer() throws Exception {
        start("p", false);
        server.grant("Steve", "commandconfirm.toggle.stop");
        // Per-player data lives in data/<uuid>.yml; the server derives the UUID from the name, so
        // the path is known in advance.
        Path data = plugins.resolve("p/CommandConfirm/data/" + server.player("Steve").getUniqueId() + ".yml");
        server.chat("Steve", "/commandconfirm toggle stop");
        assertTrue(out().contains("[Steve] Confirmation of /stop is off."));
        // Turning a command off adds it to the player's list as "- stop", and turning it on again
        // removes it.
        assertTrue(Files.readString(data).contains("- stop"));
        assertFalse(held("/stop"));
        server.chat("Steve", "/commandconfirm toggle stop");
        assertTrue(out().contains("[Steve] Confirmation of /stop is on again."));
        assertFalse(Files.readString(data).contains("stop"));
        assertTrue(held("/stop"));
        // Turning ban off also lets /ban Bob 1d through, so the toggle works on the command name
        // and ignores the arguments.
        server.grant("Steve", "commandconfirm.toggle.ban");
        server.chat("Steve", "/commandconfirm toggle ban");
        assertFalse(held("/ban Bob 1d"));
    }

    @Test
    void helpAndReload() throws Exception {
        start("p", false);
        server.console("commandconfirm help");
        assertTrue(out().contains("[console] /commandconfirm help | reload | toggle <command>"));
        Path config = plugins.resolve("p/CommandConfirm/config.yml");
        // Renames the ban key to kick in the file on disk; after reload /ban Bob passes and /kick
        // Bob is held, so reload reads config.yml again.
        Files.writeString(config, Files.readString(config).replace("ban:", "kick:"));
        server.console("commandconfirm reload");
        assertTrue(out().contains("[console] CommandConfirm has been reloaded."));
        assertFalse(held("/ban Bob"));
        assertTrue(held("/kick Bob"));
    }

    @Test
    void placeholdersAreFilledOnlyWithPlaceholderApi() throws Exception {
        // Only the server that has PlaceholderAPI present fills %player_name% in messages.
        start("with", true).chat("Steve", "/stop");
        assertTrue(out().contains("[Steve] Steve, type /stop again"));
        start("without", false).chat("Steve", "/stop");
        assertTrue(out().contains("[Steve] %player_name%, type /stop again"));
    }

    @Test
    void wholeLineAndPrefixKeysAndMinimumArguments() throws Exception {
        start("p", false);
        // As expected here: the stop key matches only the whole line /stop, in any case. The ban
        // key matches as a case-sensitive prefix (so /bang Bob is held) and needs at least one
        // argument (so a bare /ban passes).
        assertTrue(held("/STOP"));
        assertFalse(held("/stop now"));
        assertTrue(held("/bang Bob"));
        assertFalse(held("/BAN Bob"));
        assertFalse(held("/ban"));
    }

    @Test
    void bypassAndGuiPermissions() throws Exception {
        start("p", false, "enable: false", "enable: true");
        // A bypass holds only for the exact line; /ban Bob 2d is held in chat and no GUI opens,
        // because Steve has no GUI node for that line.
        server.grant("Steve", "commandconfirm.bypass.ban_Bob_1d");
        assertFalse(held("/ban Bob 1d"));
        assertTrue(held("/ban Bob 2d"));
        assertTrue(out().contains("[Steve] Type /ban Bob 2d again"));
        assertNull(server.player("Steve").getOpenInventory());
    }

    @Test
    void badGuiSettingsAreReported() throws Exception {
        // Each case gives the text to replace, its replacement (also used as the folder name, so
        // each run is separate) and the SEVERE log line expected.
        String[][] cases = {{"size: 27", "size: 10", "Invalid GUI size in config.yml at 'gui.size'"},
                {"place: 12", "place: 28", "Invalid configuration in config.yml at 'gui.items.cancel.place'"},
                {"amount: 1", "amount: 65", "Invalid configuration in config.yml at 'gui.items.cancel.amount'"},
                {"RED_WOOL", "red_wool", "Invalid configuration in config.yml at 'gui.items.cancel.material'"}};
        for (String[] edit : cases) {
            start(edit[1], false, "enable: false", "enable: true", edit[0], edit[1]);
            server.grant("Steve", "commandconfirm.gui.stop");
            held("/stop");
            // The second argument names the case that failed.
            assertTrue(out().contains("SEVERE: [CommandConfirm] " + edit[2]), edit[1]);
        }
        // Checked once after the loop: start clears the buffer, so this message comes from the
        // last case alone.
        assertTrue(out().contains("[Steve] Something went wrong, please ask an administrator for help!"));
    }

    @Test
    void commandRefusals() throws Exception {
        start("p", false);
        // Steve lacks the help, reload and toggle.stop rights. With toggle.kick granted he is told
        // that kick needs no confirmation, and the console is refused toggle. The expected text is
        // one block, so these replies must come in this order, one per line.
        server.chat("Steve", "/commandconfirm help");
        server.chat("Steve", "/commandconfirm reload");
        server.chat("Steve", "/commandconfirm toggle stop");
        server.grant("Steve", "commandconfirm.toggle.kick");
        server.chat("Steve", "/commandconfirm toggle kick");
        server.console("commandconfirm toggle stop");
        assertTrue(out().contains("[Steve] You may not see the help of CommandConfirm.\n"
                + "[Steve] You may not reload CommandConfirm.\n"
                + "[Steve] You may not toggle the confirmation of /stop.\n"
                + "[Steve] That command needs no confirmation.\n"
                + "[console] That command cannot be executed from console!\n"));
    }
}
