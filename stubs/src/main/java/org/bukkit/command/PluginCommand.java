// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.command;

/** A command that plugin.yml declares, with the usage the server sends when its executor returns false. */
public final class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
