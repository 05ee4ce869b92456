/*
 * Client-only mod entry that connects tooltip rendering and login to the comparison code: every
 * item tooltip goes to Tooltip.decorate with the current client player, and on login the probe
 * runs are queued when their flags are set. The video recorder and its per-tick hook are installed
 * only when enabled.
 */
package dev.brilemex.gearcompare;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@Mod(value = "gearcompare", dist = Dist.CLIENT)
public final class GearCompareNeoForge {

    public GearCompareNeoForge(IEventBus modBus) {
        // Registers the @SubscribeEvent instance methods below.
        NeoForge.EVENT_BUS.register(this);
        if (VideoRecorder.enabled()) {
            VideoRecorder.install();
            NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post e) -> VideoRecorder.tick(Minecraft.getInstance()));
        }
    }

    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        Tooltip.decorate(Minecraft.getInstance().player, event.getItemStack(), event.getToolTip());
    }

    @SubscribeEvent
    public void onJoin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Probes are queued on the client thread rather than run inside the join event.
        if (ExtrasProbe.enabled()) {
            Minecraft client = Minecraft.getInstance();
            // client.execute queues the run on the client thread; with both flags set, the extras
            // probe is queued before the self test.
            client.execute(() -> ExtrasProbe.run(client));
        }
        if (SelfTest.enabled()) {
            Minecraft client = Minecraft.getInstance();
            client.execute(() -> SelfTest.run(client));
        }
    }
}
