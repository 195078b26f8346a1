/*
 * Plugin entry point: on enable it binds /cedit and /creload to their executors and writes the
 * default config.yml.
 */
package me.torbeZo.configEditor;

import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin { 

    public void onEnable() {
        getCommand("cedit").setExecutor(new ConfigEdit(this));
        getCommand("creload").setExecutor(new ConfigReload(this));
        this.saveDefaultConfig();
    }

    public void onDisable() {
    }
}
