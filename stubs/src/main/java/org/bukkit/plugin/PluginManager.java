// Stand-in for the Bukkit API, written from ConfigEditor's calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The loaded plug-ins, by the name in their plugin.yml. */
public class PluginManager {

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Loads the plug-in in a jar, or a folder of its classes, by its own plugin.yml, and enables it. */
    public void loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.initialize(description, new File(file.getParentFile(), name), loader);
        plugins.put(name, plugin);
        plugin.onEnable();
    }

    public PluginCommand getCommand(String name) {
        for (JavaPlugin plugin : plugins.values()) {
            if (plugin.getCommand(name) != null) {
                return plugin.getCommand(name);
            }
        }
        return null;
    }

    public void disablePlugins() {
        plugins.values().forEach(JavaPlugin::onDisable);
        plugins.clear();
    }
}
