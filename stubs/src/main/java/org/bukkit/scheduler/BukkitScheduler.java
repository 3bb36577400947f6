// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs each task on the main thread once its ticks have passed. */
public final class BukkitScheduler {
    private record Task(long due, Runnable runnable) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTask(Plugin plugin, Runnable task) {
        runTaskLater(plugin, task, 0);
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(tick + Math.max(1, delay), task));
    }

    /** Stand-in only: lets one tick pass and runs the tasks then due. */
    public void tick() {
        tick++;
        List<Task> due = new ArrayList<>();
        tasks.removeIf(task -> task.due() <= tick && due.add(task));
        due.forEach(task -> task.runnable().run());
    }
}
