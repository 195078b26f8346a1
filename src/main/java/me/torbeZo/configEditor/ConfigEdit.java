/*
 * Handles the /cedit command: with no arguments it prints a help screen, and with "set" it
 * overwrites one existing key in another plugin's config.yml. The set branch runs a chain of
 * guards in order (argument count, plugin lookup, data folder, a config.yml file on disk, the key
 * already present), and each failed guard ends the command with a red message. Only after all pass
 * does it write the joined value and save it through the target plugin. It then reloads the target
 * if this plugin's own ReloadOnEdit setting reads true.
 */
package me.torbeZo.configEditor;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigEdit implements CommandExecutor {

    /**
     * Owning plugin, read only for its own ReloadOnEdit setting after a successful set.
     */
    private Core plugin;

    public ConfigEdit(Core instance) {
        plugin = instance;
    }

    /**
     * Returns true on every path, so Bukkit never falls back to printing the usage text from
     * plugin.yml; all feedback goes through sender messages instead.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders without cedit.use get only the permission message at the bottom, before any
        // argument is looked at.
        if (sender.hasPermission("cedit.use")) {
            if (args.length == 0) {
                //display help message
                sender.sendMessage("");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.BLUE + "" + ChatColor.UNDERLINE + "ConfigEditor " + ChatColor.GOLD + "" + ChatColor.UNDERLINE + "Commands:");
                sender.sendMessage("");
                sender.sendMessage("");
                sender.sendMessage(ChatColor.AQUA + "/cedit:" + ChatColor.GREEN + " Brings up the help menu.");
                sender.sendMessage(ChatColor.AQUA + "/cedit set <plugin> <path> <new values>:" + ChatColor.GREEN + " Sets the value of the selection " +
                        "found at the path of the specified plugin's config.yml to whatever the new values are. Can have as many new values as you would like." +
                        " All extra arguments after the path will be added to the selection at the designated path. Note that this does not work for lists and the command will not run if the path or plugin is invalid. " +
                        "Also note that the plugin name will be taken from the name section in the plugin.yml, not the name of the JAR file." );
                sender.sendMessage(ChatColor.AQUA + "/creload <plugin>:" + ChatColor.GREEN + " Manually reload the config.yml for the specified plugin, not your entire server." +
                        " Note that the plugin name will be taken from the name section in the plugin.yml, not the name of the JAR file.");
                return true;
            } else if (args[0].equalsIgnoreCase("set")) {
                //run set command
                if (!(args.length < 4)) {
                    //target the correct file
                    if (!(Bukkit.getPluginManager().getPlugin(args[1]) == null)) {
                        // The target plugin is looked up again by name at each step rather than
                        // held in a variable. A plugin that never created its data folder cannot
                        // have a config.yml there, so it is rejected before any files are listed.
                        if (!(Bukkit.getPluginManager().getPlugin(args[1]).getDataFolder().exists())) {
                            sender.sendMessage(ChatColor.RED + "That plugin doesn't have a datafolder, so it doesn't have a config.yml! Type /cedit for help.");
                            return true;
                        } else {
                            File[] files = Bukkit.getPluginManager().getPlugin(args[1]).getDataFolder().listFiles();
                            // An empty folder is rejected separately so the scan below only runs
                            // over real entries.
                            if (files.length == 0) {
                                sender.sendMessage(ChatColor.RED + "This plugin does not have a populated data folder! No config.yml can be found. Type /cedit for help.");
                                return true;
                            } else {
                                boolean hit = false;
                                // Scans only the folder's direct entries, comparing names without
                                // regard to case, so CONFIG.YML also counts; the loop stops at the
                                // first match.
                                for (File file : files) {
                                    if (file.getName().equalsIgnoreCase("config.yml")) {
                                        hit = true;
                                        break;
                                    }
                                }
                                if (!(hit)) {
                                    sender.sendMessage(ChatColor.RED + "This plugin does not have a config.yml file in its data folder! Type /cedit for help.");
                                    return true;
                                // now at last we've verified that the plugin exists and thus has a config.yml
                                } else {
                                    // verify that the target path exists
                                    if (!(Bukkit.getPluginManager().getPlugin(args[1]).getConfig().contains(args[2]))) {
                                        // The path must already be a key in the target's loaded
                                        // config, for example "messages.join", so set can change
                                        // existing values but never add new keys.
                                        sender.sendMessage(ChatColor.RED + "That path doesn't exist! Type /cedit for help.");
                                        return true;
                                    } else {
                                        // verifying that the path exists is all done, now we can change the file
                                        FileConfiguration config = Bukkit.getPluginManager().getPlugin(args[1]).getConfig();
                                        //time to make the arguments for the set line
                                        //append all values after the third argument to the set line
                                        StringBuilder builder = new StringBuilder();
                                        // Indices 0 to 2 hold "set", the plugin name and the path,
                                        // so only the fourth argument onward is appended, each
                                        // followed by a space. For args set Foo motd Hello world
                                        // the builder holds "Hello world " before trimming.
                                        for (int appendThis = 0; appendThis < args.length; ++appendThis) {
                                            if (! (appendThis == 0) && ! (appendThis == 1) && ! (appendThis == 2)) {
                                                builder.append(args[appendThis] + " ");
                                            }
                                        }
                                        //trim the value and set the field
                                        String setValue = builder.toString().trim();
                                        // The value is always stored as a String, so /cedit set
                                        // Foo max 5 writes the text "5" rather than a number, and
                                        // whatever was at that path before is replaced.
                                        config.set(args[2], setValue);
                                        //save the file and send success message
                                        Bukkit.getPluginManager().getPlugin(args[1]).saveConfig();
                                        // Sent once saveConfig has written the changed in-memory
                                        // config back to the target's config.yml.
                                        sender.sendMessage(ChatColor.GREEN + "The file config.yml for the plugin " + args[1] + " has been changed!");
                                        //reload the config.yml if the user has enabled it
                                        if (plugin.getConfig().getString("ReloadOnEdit").equalsIgnoreCase("true")) {
                                            // The ReloadOnEdit setting is compared as text
                                            // ignoring case, so only the word true, in any case,
                                            // makes the target reread its saved file here.
                                            Bukkit.getPluginManager().getPlugin(args[1]).reloadConfig();
                                            sender.sendMessage(ChatColor.GREEN + "The file was also reloaded.");
                                            return true;
                                        } else {
                                            // Without the reload the change is still saved and
                                            // already set in the target's loaded config.
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "That plugin doesn't exist! Type /cedit for help.");
                        return true;
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "Incorrect amount of arguments. Use /cedit for help.");
                    return true;
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Command not recognized. Type /cedit for help.");
                return true;
            }
        } else {
            sender.sendMessage(ChatColor.RED + "Insufficient permission.");
            return true;
        }
    }
}
