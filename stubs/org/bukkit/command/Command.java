// Stand-in for the Bukkit server API, which no registry here serves; only what AlleViaPlugin and its server need.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
