// Bukkit API stand-in and its console.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    private static Map<String, Player> players;
    private static Map<Runnable, long[]> tasks;
    private static long time;

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static Scheduler getScheduler() {
        // Ignores the plugin and keys tasks by Runnable, so rescheduling one replaces its timer,
        // where Bukkit adds a task per call.
        return (plugin, task, delay, period) -> tasks.put(task, new long[] {delay, period});
    }

    public interface Scheduler {
        void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period);

        /**
         * Clears every task whatever the plugin, where Bukkit cancels only that plugin's.
         */
        default void cancelTasks(JavaPlugin plugin) {
            tasks.clear();
        }
    }

    public static void main(String[] args) throws Exception {
        players = new LinkedHashMap<>();
        tasks = new LinkedHashMap<>();
        time = 0;
        JavaPlugin plugin = JavaPlugin.load();
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split("\\s+");
            if ("join".equals(words[0])) {
                players.put(words[1], new Player(words[1], Biome.valueOf(words[2]), Arrays.asList(words).subList(3, words.length), () -> time));
            } else if ("time".equals(words[0])) {
                time = Long.parseLong(words[1]);
            } else if ("wait".equals(words[0])) {
                for (long ticks = Long.parseLong(words[1]) * 20; ticks > 0; ticks--) {
                    tasks.forEach((task, due) -> {
                        if (--due[0] <= 0) {
                            due[0] = due[1];
                            task.run();
                        }
                    });
                }
            } else {
                plugin.getCommand(words[1]).execute(players.get(words[0]), words[1], Arrays.copyOfRange(words, 2, words.length));
            }
        }
    }
}
