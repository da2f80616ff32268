/*
 * Drives the plugin end to end through the console loop in Bukkit.main, feeding it a script of
 * join, time, wait and command lines and comparing all it prints. Each run resets the config file
 * and the standard streams first. The stub then enables the main class named in plugin.yml before
 * any script line is read.
 */
package ro.dalsalin.jungleleap;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Test;

public class JungleLeapPluginTest {
    private static final File CONFIG = new File("plugins/JungleLeap/config.yml");
    private static final File EDITED = new File("target/edited.yml");

    private static String run(String config, String input) throws Exception {
        CONFIG.getParentFile().mkdirs();
        // Deleting first means a null config leaves no file, so the bundled config.yml can be
        // copied in.
        CONFIG.delete();
        if (config != null) Files.write(CONFIG.toPath(), config.getBytes());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()) {
            @Override
            public int read(byte[] bytes, int offset, int length) {
                // The first read happens after onEnable, so a staged edited file replaces the
                // config only then, ready for a later reload; without one, the rename just returns
                // false.
                EDITED.renameTo(CONFIG);
                return super.read(bytes, offset, length);
            }
        });
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Bukkit.main(null);
        return out.toString("UTF-8").replace("\u00a7", "&");
    }

    @Test
    public void bundledConfigGivesSpeedInJungleAndAnswersCommands() throws Exception {
        // Only ann, in JUNGLE, gets SPEED during wait 4 (80 ticks); spin is unknown, so bob gets
        // the usage line.
        assertEquals("ann: &6[Aura] &fEffect: &eSPEED\nann gets SPEED x0 160 ticks ambient icon\n"
                + "bob: &6[Aura] &fEffect: &eSPEED\nbob: &6[Aura] &eUsage: /jungleleap status | /jungleleap reload\n",
                run(null, "join ann JUNGLE jungleleap.use\njoin bob PLAINS jungleleap.use\n"
                        + "wait 4\nann jungleleap\nwait 1\nbob jungleleap status\nbob jungleleap spin"));
    }

    @Test
    public void nightWrapsPastMidnightAndOnlyAdminReloads() throws Exception {
        Files.write(EDITED.toPath(), "{check-interval-seconds: 1, condition: {type: night}}".getBytes());
        // Night 22000 to 2000 wraps around, so times 23000 and 1000 give JUMP and 13000 gives
        // nothing until bob's reload.
        assertEquals("ann gets JUMP x1 60 ticks ambient icon\nann gets JUMP x1 60 ticks ambient icon\n"
                + "ann: &cNo permission.\nbob: &6[Aura] &aConfig reloaded.\nann gets SPEED x0 160 ticks ambient icon\n",
                run("{effect: jump, amplifier: 1, duration-seconds: 3, condition: {type: night, night-start: 22000, night-end: 2000}}",
                        "join ann PLAINS jungleleap.use\njoin bob PLAINS jungleleap.admin\ntime 23000\nwait 5\n"
                        + "time 1000\nwait 5\ntime 13000\nwait 5\nann jungleleap reload\nbob jungleleap reload\nwait 1"));
    }

    @Test
    public void dayOrAnyCaseBiomeGivesEffectUnlessDisabledOrUnknown() throws Exception {
        String join = "join ann JUNGLE jungleleap.use\nwait 5";
        String speed = "ann gets SPEED x0 160 ticks ambient icon\n";
        String day = "{condition: {type: day}";
        // "Jungle" matches in any case; enabled false, effect fly or type sky each give no output.
        assertEquals(speed, run(day + "}", join));
        assertEquals(speed, run("{condition: {biomes: [Jungle]}}", join));
        assertEquals("", run(day + ", enabled: false}", join));
        assertEquals("", run(day + ", effect: fly}", join));
        assertEquals("", run("{condition: {type: sky, biomes: [Jungle]}}", join));
    }
}
