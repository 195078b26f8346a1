// Stand-in for the Bukkit API, written from ConfigEditor's calls.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    File getDataFolder();

    FileConfiguration getConfig();

    void saveConfig();

    void reloadConfig();
}
