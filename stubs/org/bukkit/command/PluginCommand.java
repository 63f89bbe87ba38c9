// Stand-in for the Bukkit server API, which no registry here serves; only what AlleViaPlugin and its server need.
package org.bukkit.command;

import java.util.List;

/**
 * A command declared in plugin.yml; the server runs it through the executor the plug-in set.
 */
public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Without a set executor this throws, whereas Bukkit falls back to the owning plug-in.
        return executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return tabCompleter.onTabComplete(sender, this, alias, args);
    }
}
