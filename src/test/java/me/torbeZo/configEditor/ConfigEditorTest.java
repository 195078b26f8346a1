/*
 * Runs ConfigEditor's two commands, cedit and creload, end to end against a throwaway plugins
 * folder. Before each test the folder gets two plug-ins: the editor, built from test resources,
 * and Target, whose config.yml holds limits.max 5. The tests type command lines through
 * Bukkit.dispatchCommand. They check the messages the sender collects, the YAML text on disk and
 * the value Target's live configuration returns. After each test the plug-ins are disabled, which
 * empties the static registry that every test shares.
 */
package me.torbeZo.configEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads ConfigEditor and a second plug-in, Target, as the server does, and types the commands through
 * the server's dispatch.
 */
public class ConfigEditorTest {

    /** The plug-in whose config.yml is edited. */
    public static class Target extends JavaPlugin {
    }

    /**
     * Records every message in order and answers each permission check with one fixed flag, so a
     * test can play either a fully permitted sender or one with no permissions.
     */
    private static class Sender implements CommandSender {
        private final boolean permitted;
        private final List<String> messages = new ArrayList<>();

        Sender(boolean permitted) {
            this.permitted = permitted;
        }

        public boolean hasPermission(String permission) {
            return permitted;
        }

        public void sendMessage(String message) {
            messages.add(message);
        }
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File plugins;
    private File targetConfig;

    @Before
    public void loadPlugins() throws Exception {
        plugins = temp.newFolder("plugins");
        File editor = new File(plugins, "editor");
        editor.mkdir();
        for (String resource : new String[] {"plugin.yml", "config.yml"}) {
            // The editor's folder, not a jar, is what the loader searches, so its plugin.yml and
            // packed config.yml must sit at the folder's top level.
            Files.copy(getClass().getResourceAsStream("/" + resource), editor.toPath().resolve(resource));
        }
        File other = new File(plugins, "other");
        other.mkdir();
        // This description declares no commands, and its main class is reachable through the
        // test's own class loader, which the plug-in loader uses as parent.
        write(new File(other, "plugin.yml"), "name: Target\nmain: " + Target.class.getName() + "\n");
        // The data folder is named after the plugin.yml name, Target, not after the folder other,
        // so the config must go to plugins/Target.
        new File(plugins, "Target").mkdir();
        targetConfig = new File(plugins, "Target/config.yml");
        write(targetConfig, "limits:\n  max: 5\n");
        Bukkit.getPluginManager().loadPlugin(editor);
        Bukkit.getPluginManager().loadPlugin(other);
    }

    @After
    public void disablePlugins() {
        // Without clearing, plug-ins from an earlier test would stay registered and answer
        // commands alongside the new ones.
        Bukkit.getPluginManager().disablePlugins();
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static List<String> run(boolean permitted, String line) {
        Sender sender = new Sender(permitted);
        // This is true only when some plug-in declares the command and its executor returns true,
        // so even refused commands must return true here.
        assertTrue(Bukkit.dispatchCommand(sender, line));
        return sender.messages;
    }

    /** Types the line with every permission and checks the last message that comes back. */
    private static void assertSays(String fragment, String line) {
        List<String> messages = run(true, line);
        String last = messages.get(messages.size() - 1);
        assertTrue(last, last.contains(fragment));
    }

    private String target(String path) {
        // The first read loads Target's config.yml and caches it, so later edits on disk show up
        // only after a reload.
        return Bukkit.getPluginManager().getPlugin("Target").getConfig().getString(path);
    }

    @Test
    public void enableWritesDefaultConfigAndRegistersBothCommands() throws Exception {
        // The editor's data folder is plugins/ConfigEditor, the name in its plugin.yml, and its
        // default file holds only ReloadOnEdit.
        assertEquals("ReloadOnEdit: true\n", read(new File(plugins, "ConfigEditor/config.yml")));
        assertEquals(8, run(true, "cedit").size());
        assertSays("has been reloaded!", "creload Target");
    }

    @Test
    public void helpListsTheCommands() {
        List<String> help = run(true, "cedit");
        assertEquals("\u00a79\u00a7nConfigEditor \u00a76\u00a7nCommands:", help.get(2));
        assertTrue(help.get(6).startsWith("\u00a7b/cedit set <plugin> <path> <new values>:"));
    }

    @Test
    public void setWritesTheJoinedWordsAndReloads() throws Exception {
        // The words after the path, hello and world, are joined with one space into a single
        // value.
        List<String> messages = run(true, "cedit set Target limits.max hello world");
        assertEquals("\u00a7aThe file config.yml for the plugin Target has been changed!", messages.get(0));
        assertEquals("\u00a7aThe file was also reloaded.", messages.get(1));
        assertTrue(read(targetConfig).contains("  max: hello world\n"));
        assertEquals("hello world", target("limits.max"));
    }

    @Test
    public void reloadReadsAnEditMadeOnDisk() throws Exception {
        // This caches 5 before the file changes, so reading 6 below proves that creload replaced
        // the cached configuration.
        assertEquals("5", target("limits.max"));
        write(targetConfig, "limits:\n  max: 6\n");
        List<String> messages = run(true, "creload Target");
        assertEquals("|||Target|||", messages.get(0));
        assertEquals("\u00a7aconfig.yml for the plugin Target has been reloaded!", messages.get(1));
        assertEquals("6", target("limits.max"));
    }

    @Test
    public void commandsNeedTheirPermission() {
        assertEquals("\u00a7cInsufficient permission.", run(false, "cedit").get(0));
        assertEquals("\u00a7cInsufficient permission.", run(false, "creload Target").get(0));
    }

    @Test
    public void wrongArgumentCountsAreRefused() {
        // Only two words follow set, and at least one value word is needed.
        assertSays("Incorrect amount of arguments", "cedit set Target limits.max");
        assertSays("Incorrect usage", "creload");
        assertSays("Incorrect usage", "creload Target limits");
    }

    @Test
    public void unknownPluginsAreRefusedByExactName() {
        // Lookup is case-sensitive, so target does not find Target.
        assertSays("That plugin doesn't exist", "cedit set target limits.max 6");
        assertSays("That plugin does not exist", "creload Nobody");
    }

    @Test
    public void setNeedsADataFolderHoldingConfigYml() throws Exception {
        File other = new File(plugins, "Target/other.yml");
        // The steps run from the mildest fault to the worst: the folder holds another file, then
        // the folder is empty, then there is no folder at all.
        targetConfig.renameTo(other);
        assertSays("not have a config.yml file in its data folder", "cedit set Target limits.max 6");
        other.delete();
        assertSays("not have a populated data folder", "cedit set Target limits.max 6");
        other.getParentFile().delete();
        assertSays("doesn't have a datafolder", "cedit set Target limits.max 6");
    }

    @Test
    public void setRefusesUnknownPathsAndSubcommands() throws Exception {
        assertSays("That path doesn't exist", "cedit set Target limits.min 6");
        assertSays("Command not recognized", "cedit get Target limits.max");
        // Neither refusal may touch the file.
        assertEquals("limits:\n  max: 5\n", read(targetConfig));
    }

    @Test
    public void reloadOnEditFalseSkipsTheReload() {
        // The editor can edit its own config. Once ReloadOnEdit is false, a later set answers only
        // with the changed message and sends no reload message.
        assertEquals(1, run(true, "cedit set ConfigEditor ReloadOnEdit false").size());
        assertEquals(1, run(true, "cedit set Target limits.max 6").size());
    }
}
