// Stand-in for the Bukkit API's CommandSender (host, not product): a named sender with its permissions, whose
// messages the stand-in server prints as [name] text.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

public class CommandSender {

    protected final PrintStream out;
    private final String name;
    private final Set<String> permissions = new HashSet<>();

    public CommandSender(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void grant(String permission) {
        permissions.add(permission);
    }
}
