/*
 * Gives online players who hold the use permission a configured potion effect on a repeating
 * timer, whenever a condition holds: standing in a listed biome, or the world time falling in a
 * day or night window. onEnable loads settings into AuraConfig, registers the command and starts
 * the timer that calls tick. Each tick reads the AuraConfig fields again, so a reload takes effect
 * on the next run. The command either reports the effect name or reloads the settings and restarts
 * the timer.
 */
package ro.dalsalin.jungleleap;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Biome;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class JungleLeapPlugin extends JavaPlugin implements CommandExecutor {

    private AuraConfig config;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml if none exists, before AuraConfig reads it.
        saveDefaultConfig();
        config = new AuraConfig(this);

        if (getCommand("jungleleap") != null) {
            getCommand("jungleleap").setExecutor(this);
        }

        // Delay and period are seconds times 20 ticks, so the default of 5 seconds gives 100
        // ticks.
        Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, config.checkIntervalSeconds * 20L, config.checkIntervalSeconds * 20L);
    }

    private void tick() {
        if (!config.enabled) return;

        PotionEffectType effect = config.getEffect();
        // getByName returns null for an unknown name, so a misspelled effect turns every tick into
        // a no-op.
        if (effect == null) return;

        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!player.hasPermission(config.permissionUse)) continue;
            if (matches(player)) {
                // The default 8 seconds gives 160 ticks, longer than the 5-second interval, so the
                // effect is renewed before it expires while the player keeps matching. The flags
                // are ambient on, particles off and icon shown.
                player.addPotionEffect(new PotionEffect(effect, config.durationSeconds * 20, config.amplifier, true, false, true));
            }
        }
    }

    /**
     * The biome enum name is compared with config entries that reload has uppercased. Any
     * condition type other than BIOME, DAY or NIGHT matches nobody.
     */
    private boolean matches(Player player) {
        String type = config.conditionType;
        if ("BIOME".equals(type)) {
            Biome biome = player.getLocation().getBlock().getBiome();
            return config.biomes.contains(biome.name());
        }
        if ("DAY".equals(type)) {
            return inRange(player.getWorld().getTime(), config.dayStart, config.dayEnd);
        }
        if ("NIGHT".equals(type)) {
            return inRange(player.getWorld().getTime(), config.nightStart, config.nightEnd);
        }
        return false;
    }

    // A range with start > end wraps around the end of the day cycle
    private boolean inRange(long time, int start, int end) {
        if (start <= end) return time >= start && time <= end;
        // Both ends are inclusive. For start 22000 and end 2000, time 23500 passes the first test
        // and 1000 the second, while 12000 fails both.
        return time >= start || time <= end;
    }

    private String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Status needs no permission; only reload checks the admin permission.
        if (args.length == 0 || "status".equalsIgnoreCase(args[0])) {
            sender.sendMessage(color(config.prefix + "&fEffect: &e" + config.effectName));
            return true;
        }
        if ("reload".equalsIgnoreCase(args[0])) {
            if (!sender.hasPermission(config.permissionAdmin)) {
                sender.sendMessage(color("&cNo permission."));
                return true;
            }
            config.reload();
            // Removes every task of this plugin, including the onEnable timer, before starting one
            // with the possibly new interval. Without it, two timers would apply the effect.
            Bukkit.getScheduler().cancelTasks(this);
            Bukkit.getScheduler().runTaskTimer(this, this::tick, config.checkIntervalSeconds * 20L, config.checkIntervalSeconds * 20L);
            sender.sendMessage(color(config.prefix + "&aConfig reloaded."));
            return true;
        }
        sender.sendMessage(color(config.prefix + "&eUsage: /jungleleap status | /jungleleap reload"));
        return true;
    }

    static class AuraConfig {
        private final JavaPlugin plugin;
        public boolean enabled;
        public int checkIntervalSeconds;
        public String effectName;
        public int amplifier;
        public int durationSeconds;
        public String conditionType;
        public Set<String> biomes = new HashSet<String>();
        public int nightStart;
        public int nightEnd;
        public int dayStart;
        public int dayEnd;
        public String prefix;
        public String permissionUse;
        public String permissionAdmin;

        AuraConfig(JavaPlugin plugin) {
            this.plugin = plugin;
            reload();
        }

        /**
         * Rereads the file from disk and builds a new biome set, so entries removed from the file
         * are dropped.
         */
        void reload() {
            plugin.reloadConfig();
            enabled = plugin.getConfig().getBoolean("enabled", true);
            checkIntervalSeconds = plugin.getConfig().getInt("check-interval-seconds", 5);
            effectName = plugin.getConfig().getString("effect", "SPEED");
            amplifier = plugin.getConfig().getInt("amplifier", 0);
            durationSeconds = plugin.getConfig().getInt("duration-seconds", 8);
            conditionType = plugin.getConfig().getString("condition.type", "BIOME").toUpperCase();
            biomes = new HashSet<String>();
            for (String entry : plugin.getConfig().getStringList("condition.biomes")) {
                if (entry != null) {
                    biomes.add(entry.toUpperCase());
                }
            }
            nightStart = plugin.getConfig().getInt("condition.night-start", 13000);
            nightEnd = plugin.getConfig().getInt("condition.night-end", 23000);
            dayStart = plugin.getConfig().getInt("condition.day-start", 0);
            dayEnd = plugin.getConfig().getInt("condition.day-end", 12000);
            prefix = plugin.getConfig().getString("prefix", "&6[Aura] ");
            permissionUse = plugin.getConfig().getString("permission-use", "jungleleap.use");
            permissionAdmin = plugin.getConfig().getString("permission-admin", "jungleleap.admin");
        }

        PotionEffectType getEffect() {
            return PotionEffectType.getByName(effectName);
        }
    }
}
