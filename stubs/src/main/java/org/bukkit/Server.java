// Stand-in for the game server: it loads plugins/*.jar through the Bukkit stand-in and runs the command
// lines typed at its console, which holds every permission.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.command.CommandSender;

public final class Server {

    private Server() {
    }

    public static void main(String[] args) throws Exception {
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            Bukkit.getPluginManager().loadPlugin(jar);
        }
        CommandSender console = new CommandSender() {
            public boolean hasPermission(String permission) {
                return true;
            }

            public void sendMessage(String message) {
                System.out.println(message);
            }
        };
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            if (!Bukkit.dispatchCommand(console, line.startsWith("/") ? line.substring(1) : line)) {
                System.out.println("Unknown command.");
            }
        }
        Bukkit.getPluginManager().disablePlugins();
    }
}
