// Bukkit API stand-in.
package org.bukkit.potion;

public class PotionEffect {
    private final String text;

    /**
     * Builds its own text, not Bukkit's toString format.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        text = type + " x" + amplifier + " " + duration + " ticks" + (ambient ? " ambient" : "") + (particles ? " particles" : "") + (icon ? " icon" : "");
    }

    @Override
    public String toString() {
        return text;
    }
}
