// Stand-in for the Bukkit server API, which no registry here serves; only what AlleViaPlugin and its server need.
package org.bukkit.command;

/**
 * Empty here, unlike Bukkit's Command, which carries the name, usage and execute method.
 */
public abstract class Command {
}
