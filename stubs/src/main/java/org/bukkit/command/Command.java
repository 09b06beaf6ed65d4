// Stand-in for the Bukkit API: a named command with a usage line.
package org.bukkit.command;

public abstract class Command {
    private final String name;
    /**
     * Bukkit starts the usage at "/" plus the name; here it is empty.
     */
    private String usageMessage = "";

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usageMessage;
    }

    public Command setUsage(String usage) {
        this.usageMessage = usage;
        return this;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
