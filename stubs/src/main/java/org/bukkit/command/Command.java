// Stand-in for the Bukkit API, written from ConfigEditor's calls.
package org.bukkit.command;

public class Command {
}
