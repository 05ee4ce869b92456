/*
 * Stand-in for the game's start and NeoForge's loader. It makes the client with a logged-in player in the game
 * directory run/ (or the one after --gameDir), loads the mod named in META-INF/neoforge.mods.toml with its English
 * lang file, constructs the mod's @Mod class with a new mod bus and posts the login. Then each argument in order:
 * SLOT=ITEM puts the item on the player, a bare ITEM prints its tooltip, a line each; ITEM is an id, optionally
 * followed by [damage=N,ENCHANTMENT=LEVEL,...]. Last it runs the client loop until the client is stopped or
 * 12,000 ticks have passed.
 */
package net.minecraft.client.main;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonParser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Main {
    private static final Logger LOGGER = LoggerFactory.getLogger("launcher");
    private static final Pattern ITEM = Pattern.compile("([a-z_]+)(?:\\[(.*)])?");
    private static final Pattern WORN = Pattern.compile("([a-z]+)=(.*)");

    public static void main(String[] args) throws Exception {
        // Only --gameDir given as the first two arguments is read, and every other argument is an
        // item spec; the game's own launcher parses its options by name, in any order.
        boolean gameDirGiven = args.length > 1 && args[0].equals("--gameDir");
        Minecraft client = new Minecraft(new File(gameDirGiven ? args[1] : "run"));
        client.player = new LocalPlayer(new Level());
        client.player.setPos(-3.2, 64, 12.7);
        loadMod();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());

        for (String arg : List.of(args).subList(gameDirGiven ? 2 : 0, args.length)) {
            Matcher worn = WORN.matcher(arg);
            ItemStack stack = parse(client.player, worn.matches() ? worn.group(2) : arg);
            if (stack == null) {
                continue;
            }
            if (!worn.matches()) {
                stack.getTooltipLines(Item.TooltipContext.EMPTY, client.player, TooltipFlag.Default.NORMAL)
                        .forEach(line -> System.out.println(line.getString()));
                continue;
            }
            try {
                client.player.setItemSlot(EquipmentSlot.valueOf(worn.group(1).toUpperCase(Locale.ROOT)), stack);
            } catch (IllegalArgumentException e) {
                LOGGER.warn("Unknown slot: {}", worn.group(1));
            }
        }

        for (int tick = 0; tick < 12_000 && client.isRunning(); tick++) {
            client.runTick();
        }
    }

    /** Finds the mod's @Mod class beside its mods.toml and constructs it with a new mod bus, as the loader does. */
    private static void loadMod() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        Path toml = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI());
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
        if (!modId.find()) {
            throw new IllegalStateException("No modId in " + toml);
        }
        try (Reader lang = new InputStreamReader(loader.getResourceAsStream(
                "assets/" + modId.group(1) + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(lang).getAsJsonObject().entrySet()
                    .forEach(entry -> Language.register(entry.getKey(), entry.getValue().getAsString()));
        }
        Path classes = toml.getParent().getParent();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) {
                    IEventBus modBus = BusBuilder.builder().build();
                    // Only a public constructor taking just the IEventBus is used, and its absence
                    // throws; NeoForge's loader also accepts constructors that take other
                    // parameters, such as the mod container.
                    type.getConstructor(IEventBus.class).newInstance(modBus);
                }
            }
        }
    }

    private static ItemStack parse(LocalPlayer player, String text) {
        Matcher spec = ITEM.matcher(text);
        Item item = spec.matches() ? BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(spec.group(1))) : null;
        if (item == null) {
            LOGGER.warn("Unknown item: {}", text);
            return null;
        }
        ItemStack stack = new ItemStack(item);
        if (spec.group(2) == null) {
            return stack;
        }
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        for (String part : spec.group(2).split(",")) {
            String[] pair = part.split("=");
            int value = Integer.parseInt(pair[1]);
            if (pair[0].equals("damage")) {
                stack.setDamageValue(value);
                continue;
            }
            player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements()
                    .filter(holder -> holder.getRegisteredName().equals("minecraft:" + pair[0])).findFirst()
                    .ifPresentOrElse(holder -> enchantments.set(holder, value),
                            () -> LOGGER.warn("Unknown enchantment: {}", pair[0]));
        }
        stack.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        return stack;
    }
}
