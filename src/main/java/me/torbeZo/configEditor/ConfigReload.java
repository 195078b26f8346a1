/*
 * Handles /creload: a sender holding cedit.reload.config names exactly one plugin, and that
 * plugin's config is reloaded from disk if the plugin is found and returns a config object. Each
 * failure ends with a red message, and every branch returns true so Bukkit prints no usage text.
 */
package me.torbeZo.configEditor;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ConfigReload implements CommandExecutor {

    private Core plugin;

    public ConfigReload(Core instance) {
        plugin = instance;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        //make sure sender has permission
        if (sender.hasPermission("cedit.reload.config")) {
            //check that it is a valid command
            if (args.length == 1) {
                String pluginName = args[0];
                // Echoes the received name between bars before any check, so the sender sees the
                // exact argument used for the lookup.
                sender.sendMessage("|||" + pluginName + "|||");
                //check that the plugin exists
                if (!(Bukkit.getPluginManager().getPlugin(pluginName) == null)) {
                    //plugin exists, now to make sure there is a config.yml to reload
                    if (!(Bukkit.getPluginManager().getPlugin(pluginName).getConfig() == null)) {
                        // A non-null getConfig is taken as enough to reload. Unlike the set branch
                        // of /cedit, no check of the data folder or file on disk is made here.
                        Bukkit.getPluginManager().getPlugin(pluginName).reloadConfig();
                        sender.sendMessage(ChatColor.GREEN + "config.yml for the plugin " + pluginName + " has been reloaded!");
                        return true;
                    } else {
                        sender.sendMessage(ChatColor.RED + "This plugin does not have a config.yml file! Type /cedit for help.");
                        return true;
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "That plugin does not exist! Type /cedit for help.");
                    return true;
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Incorrect usage. Type /cedit for help.");
                return true;
            }
        } else {
            sender.sendMessage(ChatColor.RED + "Insufficient permission.");
            return true;
        }
    }
}
