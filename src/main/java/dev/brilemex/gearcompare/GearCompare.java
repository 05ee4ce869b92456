/*
 * Entry point with an empty startup hook; it only supplies the mod id used for logging.
 */
package dev.brilemex.gearcompare;

import net.fabricmc.api.ModInitializer;

public class GearCompare implements ModInitializer {
    public static final String MOD_ID = "gearcompare";

    @Override
    public void onInitialize() {
    }
}
