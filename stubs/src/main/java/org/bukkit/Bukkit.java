// Stand-in for the Bukkit API, written from ConfigEditor's calls.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Runs a typed command line, without its '/', for the sender; false when no plug-in declares the command. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = pluginManager.getCommand(words[0].toLowerCase());
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
