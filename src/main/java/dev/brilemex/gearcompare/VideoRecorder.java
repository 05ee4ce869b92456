/*
 * Drives a scripted recording one client tick at a time. install fills a queue of Step objects,
 * and tick, called each tick, runs only the head step and drops it once it returns true. Steps
 * share the static waited counter, which tick resets whenever a step finishes, so each wait counts
 * from zero. They also share origin, currentShot and pointer, which earlier steps set before later
 * ones read them. The script sets up the world through chat commands, records a slow turn, a
 * cursor glide across hotbar slots in the open inventory and a closing turn, then stops the
 * client.
 */
package dev.brilemex.gearcompare;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.inventory.Slot;

/**
 * Grava, quadro a quadro, uma volta pelo mundo e um passeio do cursor pela barra do inventário.
 * <p>
 * Cada quadro é salvo em {@code screenshots/}, e a posição do cursor em cada um vai para
 * {@code screenshots/video-cursor.txt}.
 * <p>
 * Só roda com {@code -Dgearcompare.video=true}.
 */
public final class VideoRecorder {

    private VideoRecorder() {
    }

    /**
     * The single queue that install fills and tick drains; calling install twice would append the
     * whole script again.
     */
    private static final Deque<Step> steps = new ArrayDeque<>();
    /**
     * Ticks spent so far by the current wait step; only wait increments it and only tick clears
     * it.
     */
    private static int waited;

    /** Onde o jogador ficou depois de pousar no vidro, centrado no bloco. */
    private static double[] origin;

    /**
     * Set by each frame's first step and read by logCursor, so each log line names the picture
     * taken right after it.
     */
    private static String currentShot = "";
    /**
     * Opened lazily by the first logCursor call and kept open for the rest of the run.
     */
    private static PrintWriter cursorLog;

    /**
     * O ponto (em pixels de tela) onde o mouse foi deixado, registrado junto de cada quadro.
     */
    private static double[] pointer = {-1, -1};

    public static boolean enabled() {
        return Boolean.getBoolean("gearcompare.video");
    }

    // Cada passo roda num tick, depois que o anterior terminou.

    public static void install() {
        // 1) O jogador precisa entrar no mundo primeiro.
        steps.add(client -> client.player != null && client.getOverlay() == null);
        // Counting starts only after the join step has finished: 160 ticks, eight seconds at the
        // normal 20 ticks per second.
        steps.add(wait(160));

        // 2) Prepara o mundo e o jogador.
        steps.add(command("gamemode survival"));
        // Resistance at amplifier 255 for an infinite duration, with particles hidden, so nothing
        // in the script can hurt the player.
        steps.add(command("effect give @s resistance infinite 255 true"));
        // O horário fica parado durante a gravação.
        steps.add(command("gamerule doDaylightCycle false"));
        steps.add(command("gamerule sendCommandFeedback false"));
        steps.add(command("time set 1000"));
        steps.add(command("weather clear"));
        // Escala 4 durante a gravação; no fim volta para a automática.
        steps.add(once(client -> client.options.guiScale().set(4)));
        steps.add(command("clear @s"));

        // 3) O que se compara. Ferro no corpo, e na barra: espada, diamante, couro, espada
        //    encantada, netherite e botas encantadas. É esta fila que o cursor percorre.
        steps.add(command("item replace entity @s armor.chest with iron_chestplate"));
        steps.add(command("item replace entity @s armor.head with iron_helmet"));
        steps.add(command("item replace entity @s armor.legs with iron_leggings"));
        steps.add(command("item replace entity @s armor.feet with iron_boots"));
        steps.add(command("item replace entity @s hotbar.0 with iron_sword"));
        steps.add(command("item replace entity @s hotbar.1 with diamond_chestplate"));
        steps.add(command("item replace entity @s hotbar.2 with leather_chestplate"));
        steps.add(command("item replace entity @s hotbar.3 with diamond_sword[enchantments={levels:{\"minecraft:sharpness\":5}}]"));
        steps.add(command("item replace entity @s hotbar.4 with netherite_helmet"));
        steps.add(command("item replace entity @s hotbar.5 with golden_boots[enchantments={levels:{\"minecraft:feather_falling\":4}}]"));

        // 4) Sobe e põe um bloco de vidro sob os pés.
        steps.add(command("tp @s ~ ~12 ~"));
        steps.add(wait(5));
        steps.add(command("setblock ~ ~-1 ~ glass"));
        steps.add(wait(20));

        // Must run before the frame steps below, which read origin; floor plus 0.5 puts the player
        // on the centre of the glass block, and the height is kept.
        steps.add(once(client -> origin = new double[]{Math.floor(client.player.getX()) + 0.5,
                client.player.getY(), Math.floor(client.player.getZ()) + 0.5}));
        // Nada sobreposto à imagem.
        steps.add(once(client -> client.getToasts().clear()));
        steps.add(once(client -> client.gui.getChat().clearMessages(false)));
        // Selects hotbar slot 0, the iron sword.
        steps.add(once(client -> client.player.getInventory().selected = 0));
        // Gira devagar, 0,4 grau por quadro, olhando 10 graus para baixo.
        frames("01-mundo", 40, i -> once(client -> client.player.connection.sendCommand(String.format(Locale.ROOT,
                "tp @s %.3f %.3f %.3f %.2f 10",
                origin[0], origin[1], origin[2],
                -20.0 + i * 0.4))));
        // A troca, com o inventário aberto de verdade.
        steps.add(once(client -> client.setScreen(new InventoryScreen(client.player))));
        // Gives the inventory screen a few ticks to open before slotCentre looks up its slots.
        steps.add(wait(5));
        // O cursor passa de um slot da barra ao seguinte e fica parado ali.
        glide("02-diamante", 0, 1, 12, 36);
        // Each glide is moving frames of travel followed by settled frames holding on the target;
        // here 10 + 30 = 40 frames going from hotbar slot 1 to slot 2.
        glide("03-couro", 1, 2, 10, 30);
        glide("04-espada", 2, 3, 10, 38);
        glide("05-netherite", 3, 4, 10, 32);
        glide("06-botas", 4, 5, 10, 32);
        // With no container screen open, logCursor writes -1 for both coordinates from here on.
        steps.add(once(client -> client.setScreen(null)));
        // Each frame teleports to the fixed origin, so only the view turns. The opening turn went
        // from yaw -20 to -4.4 over 40 frames at pitch 10; this one goes from 10 to 24.7 over 50
        // frames, 0.3 degrees each, at pitch 8.
        frames("07-final", 50, i -> once(client -> client.player.connection.sendCommand(String.format(Locale.ROOT,
                "tp @s %.3f %.3f %.3f %.2f 8",
                origin[0], origin[1], origin[2],
                10.0 + i * 0.3))));
        steps.add(once(client -> client.options.guiScale().set(0)));
        steps.add(wait(10));
        // The last step; after it the queue is empty and tick finds no step to run.
        steps.add(once(Minecraft::stop));
    }

    /** Roda o passo atual e passa ao seguinte quando ele termina. */
    public static void tick(Minecraft client) {
        // peek leaves the step queued, so a step that returns false runs again next tick, and at
        // most one step runs per tick.
        Step step = steps.peek();
        if (step != null && step.tick(client)) {
            steps.poll();
            // Clearing waited here is what lets every wait start counting from zero.
            waited = 0;
        }
    }

    // ------------------------------------------------------------------ quadros de tempo

    private static Step wait(int ticks) {
        // wait(n) finishes on its n-th tick; even wait(1), which finishes on its first call, costs
        // one tick of its own.
        return client -> ++waited >= ticks;
    }

    private static Step once(Consumer<Minecraft> action) {
        // Runs the action once and always finishes in the same tick.
        return client -> {
            action.accept(client);
            return true;
        };
    }

    private static Step command(String text) {
        // Sent from the player's connection without a leading slash, so it needs client.player to
        // exist when the step runs.
        return once(client -> client.player.connection.sendCommand(text));
    }

    private static Step shot(String name) {
        // Saves the current frame from the main render target under the given name; the message
        // callback is left empty.
        return once(client -> Screenshot.grab(client.gameDirectory, name + ".png",
                client.getMainRenderTarget(), message -> {
                }));
    }

    private interface Step {
        boolean tick(Minecraft client);
    }

    // ------------------------------------------------------------------ vídeo

    private static void frames(String tag, int count, IntFunction<Step> each) {
        // Each frame is five steps that finish in one tick each, so one frame takes five ticks; 40
        // frames take 200 ticks.
        for (int i = 0; i < count; i++) {
            // Frame numbers are zero-padded to three digits, e.g. video-02-diamante-007.
            final String name = "video-" + tag + "-" + String.format(Locale.ROOT, "%03d", i);
            // Set before the frame's action, so the log line and the screenshot carry the same
            // name.
            steps.add(once(client -> currentShot = name));
            steps.add(each.apply(i));
            // Espera um tick antes de anotar o cursor e tirar a foto.
            steps.add(wait(1));
            steps.add(once(VideoRecorder::logCursor));
            steps.add(shot(name));
        }
    }

    private static double[] slotCentre(Minecraft client, int col) {
        // Returns null when no container screen is open, or when the reflective lookups below
        // fail.
        if (!(client.screen instanceof AbstractContainerScreen<?> s)) {
            return null;
        }
        try {
            // No menu do inventário do jogador, a barra começa no slot 36.
            Slot slot = s.getMenu().slots.get(36 + col);
            Field lf = AbstractContainerScreen.class.getDeclaredField("leftPos");
            Field tf = AbstractContainerScreen.class.getDeclaredField("topPos");
            lf.setAccessible(true);
            tf.setAccessible(true);
            // Em pixels de tela, o mesmo espaço da posição do mouse.
            double scale = client.getWindow().getGuiScale();
            // Adds 8 GUI units to the slot's corner and scales to screen pixels; with leftPos 100,
            // slot.x 8 and scale 4, x is (100 + 8 + 8) * 4 = 464.
            return new double[]{((Integer) lf.get(s) + slot.x + 8) * scale, ((Integer) tf.get(s) + slot.y + 8) * scale};
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Guarda o ponto e põe o mouse do jogo nele. */
    private static void setPointer(Minecraft client, double x, double y) {
        // Stored before the reflection, so the logged point changes even when setting the game's
        // mouse fields fails.
        pointer = new double[]{x, y};
        try {
            Field xpos = client.mouseHandler.getClass().getDeclaredField("xpos");
            Field ypos = client.mouseHandler.getClass().getDeclaredField("ypos");
            xpos.setAccessible(true);
            ypos.setAccessible(true);
            xpos.setDouble(client.mouseHandler, x);
            ypos.setDouble(client.mouseHandler, y);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /** Leva o cursor de um slot da barra a outro em {@code moving} quadros e o deixa parado por mais {@code settled}. */
    private static void glide(String tag, int from, int to, int moving, int settled) {
        // The frame count is moving + settled, and every frame looks up both slot centres again
        // from the open screen.
        frames(tag, moving + settled, i -> once(client -> {
            double[] a = slotCentre(client, from);
            double[] b = slotCentre(client, to);
            // When either centre is unknown the cursor stays where it was, and pointer keeps its
            // previous value.
            if (a == null || b == null) return;

            // k reaches 1 at i = moving - 1 and is clamped for the settled frames; max(1, ...)
            // keeps moving values of 0 or 1 from dividing by zero or by a negative number.
            double k = Math.min(1.0, (double) i / Math.max(1, moving - 1));
            // Example with moving 12 and i 5: k = 5/11 ≈ 0.455, which becomes ≈ 0.432, so the
            // point moves slowly at both ends and fastest in the middle.
            k = k * k * (3 - 2 * k); // smoothstep: parte e pousa, como um cursor humano

            setPointer(client, a[0] + (b[0] - a[0]) * k, a[1] + (b[1] - a[1]) * k);
        }));
    }

    /** Anota o nome do quadro e onde o cursor estava; -1 quando não há tela de inventário aberta. */
    private static void logCursor(Minecraft client) {
        try {
            if (cursorLog == null) {
                // The first frame's line comes before its screenshot, so the folder may not exist yet.
                new File(client.gameDirectory, "screenshots").mkdirs();
                // false overwrites any earlier log, and the second true turns on auto-flush, so
                // each println reaches the file at once.
                cursorLog = new PrintWriter(new FileWriter(new File(client.gameDirectory, "screenshots/video-cursor.txt"), false), true);
            }
            // Any container screen counts as open; otherwise both coordinates are written as -1.
            boolean aberto = client.screen instanceof AbstractContainerScreen;
            cursorLog.println(String.format(Locale.ROOT, "%s %.1f %.1f", currentShot,
                    aberto ? pointer[0] : -1.0, aberto ? pointer[1] : -1.0));
        } catch (IOException ignored) {
        }
    }
}
