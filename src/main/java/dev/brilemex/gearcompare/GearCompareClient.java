package dev.brilemex.gearcompare;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GearCompareClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger(GearCompare.MOD_ID);

    @Override
    public void onInitializeClient() {
        if (SelfTest.enabled()) {
            ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> client.execute(() -> SelfTest.run(client)));
        }

        /*
         * Test control: leaves the tooltip hook unregistered. With no tooltip appearing, a missing
         * hook and a logic bug look identical from the outside; this switch tells them apart.
         * Off by default.
         */
        if (Boolean.getBoolean("gearcompare.nohook")) {
            LOGGER.warn("gearcompare.nohook ligado: o gancho de tooltip NAO sera registrado. Isto e um controle de teste.");
            return;
        }

        ItemTooltipCallback.EVENT.register((stack, context, flag, lines) ->
                Tooltip.decorate(Minecraft.getInstance().player, stack, lines));
    }
}
