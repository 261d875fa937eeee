/*
 * Declares the mod's common configuration: five detection radii, each a double with a default and
 * clamped to 1.0 to 2000.0, all grouped in one section. The static block builds the spec and the
 * Common holder in one pass, so values read through COMMON come from the file that COMMON_SPEC
 * describes once Forge has loaded it.
 */
package com.jalmerel.deathangelsenhanced;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class DeathAngelsConfig {

    /**
     * Must be registered with the mod loading context before any value is read;
     * DeathAngelsEnhanced does this in its constructor.
     */
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {
        // Initialize the builder and get the spec and common class back
        Pair<Common, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON = specPair.getLeft();
        COMMON_SPEC = specPair.getRight();
    }

    /**
     * Holds one live DoubleValue per noise source; get() on each returns the current file value,
     * kept within the range passed to defineInRange.
     */
    public static class Common {

        public final ForgeConfigSpec.DoubleValue jumpDetectionRange;
        public final ForgeConfigSpec.DoubleValue sprintDetectionRange;
        public final ForgeConfigSpec.DoubleValue walkDetectionRange;
        public final ForgeConfigSpec.DoubleValue explosionDetectionRange;
        public final ForgeConfigSpec.DoubleValue blockDetectionRange;

        public Common(ForgeConfigSpec.Builder builder) {
            
            // Every define between this push and the pop below is nested under this named section
            // of the config file.
            builder.push("Detection Ranges (Distancias de Deteccao)");

            // The first value is the default, followed by min and max allowed values.
            jumpDetectionRange = builder
                    .comment("Distancia que os monstros escutam voce pular (Padrao: 512.0)")
                    .defineInRange("jumpDetectionRange", 512.0D, 1.0D, 2000.0D);

            sprintDetectionRange = builder
                    .comment("Distancia que os monstros escutam voce correr (Padrao: 384.0)")
                    .defineInRange("sprintDetectionRange", 384.0D, 1.0D, 2000.0D);

            walkDetectionRange = builder
                    .comment("Distancia que os monstros escutam voce andar (Padrao: 256.0)")
                    .defineInRange("walkDetectionRange", 256.0D, 1.0D, 2000.0D);

            explosionDetectionRange = builder
                    .comment("Distancia que os monstros escutam explosoes (Padrao: 512.0)")
                    .defineInRange("explosionDetectionRange", 512.0D, 1.0D, 2000.0D);

            blockDetectionRange = builder
                    .comment("Distancia que os monstros escutam blocos sendo quebrados ou colocados (Padrao: 384.0)")
                    .defineInRange("blockDetectionRange", 384.0D, 1.0D, 2000.0D);

            builder.pop();
        }
    }
}
