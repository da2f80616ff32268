// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.block.Biome;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {
    private final String name;
    private final Biome biome;
    private final List<String> permissions;
    private final World world;

    public Player(String name, Biome biome, List<String> permissions, World world) {
        this.name = name;
        this.biome = biome;
        this.permissions = permissions;
        this.world = world;
    }

    /**
     * Prints name: message to standard output instead of chat.
     */
    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    /**
     * Prints the effect instead of applying it, returning void, not boolean.
     */
    public void addPotionEffect(PotionEffect effect) {
        System.out.println(name + " gets " + effect);
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return () -> () -> biome;
    }

    public interface World {
        long getTime();
    }

    public interface Location {
        Block getBlock();
    }

    public interface Block {
        Biome getBiome();
    }
}
