// Stand-in for NeoForge 21.1 (FML loader and dedicated server start): finds the mod through its neoforge.mods.toml,
// loads it as NeoForge does (construct, subscribers, registry events, attributes, creative tabs, configs, client
// renderers) and its data (lang, advancements, SoloCraft abilities); main() then runs a server for a few ticks.
package net.neoforged.fml.loading;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.solocraft.api.skill.AbilityDefinitions;

public final class StandInServer {
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/neoforged/", "com/mojang/", "net/solocraft/");
    private static final IEventBus MOD_BUS = new EventBus();
    private static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new LinkedHashMap<>();
    private static final List<Class<?>> MOD_CLASSES = new ArrayList<>();
    private static final Set<Class<?>> SUBSCRIBED = new HashSet<>();
    private static String modId;
    private static boolean clientBooted;

    private StandInServer() {
    }

    public static void main(String[] args) {
        boot(false);
        MinecraftServer server = new MinecraftServer(new MinecraftServer.WorldStore());
        print("entity types", ids(BuiltInRegistries.ENTITY_TYPE));
        print("blocks", ids(BuiltInRegistries.BLOCK));
        print("items", ids(BuiltInRegistries.ITEM));
        print("mob effects", ids(BuiltInRegistries.MOB_EFFECT));
        TABS.forEach((tab, items) -> print("entries in creative tab " + tab.location(), items.stream().map(BuiltInRegistries.ITEM::getKey).toList()));
        print("ability definitions", AbilityDefinitions.all().stream().map(d -> d.id()).toList());
        print("advancements", ServerAdvancementManager.all().stream().map(a -> a.id()).toList());
        server.runTicks(100);
        System.out.println("Ran 100 ticks; overworld game time " + server.overworld().getGameTime());
        server.stop();
        System.exit(0);
    }

    public static Map<ResourceKey<CreativeModeTab>, List<Item>> creativeTabEntries() {
        return TABS;
    }

    public static synchronized void boot(boolean client) {
        try {
            if (modId == null) {
                load(client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
            }
            if (client && !clientBooted) {
                clientBooted = true;
                subscribe(Dist.CLIENT);
                EntityRenderers.boot(MOD_BUS);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Loading the mod failed", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void load(Dist dist) throws Exception {
        ClassLoader loader = StandInServer.class.getClassLoader();
        URI toml = loader.getResource("META-INF/neoforge.mods.toml").toURI();
        if (toml.getScheme().equals("jar")) {
            FileSystems.newFileSystem(toml, Map.of());
        }
        // Only the first line starting with modId is used, and its quoted text becomes the mod id;
        // NeoForge parses the whole TOML and can load several mods from one file.
        String line = Files.readAllLines(Path.of(toml)).stream().filter(l -> l.strip().startsWith("modId")).findFirst().orElseThrow();
        Path root = Path.of(toml).getParent().getParent();
        List<String> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(Files::isRegularFile).map(p -> root.relativize(p).toString().replace('\\', '/')).sorted().toList();
        }
        modId = line.substring(line.indexOf('"') + 1, line.lastIndexOf('"'));
        Class<?> modClass = null;
        for (String file : files) {
            if (file.endsWith(".class") && HOST_PACKAGES.stream().noneMatch(file::startsWith)) {
                Class<?> c = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, loader);
                MOD_CLASSES.add(c);
                if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) {
                    modClass = c;
                }
            }
        }
        // 1-2: construct the mod, then register its subscribers
        ModContainer container = new ModContainer();
        // The mod class must have exactly an (IEventBus, ModContainer) constructor; NeoForge
        // accepts constructors that take any subset of its allowed argument types, in any order.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, container);
        subscribe(dist);

        // 3: registry events, blocks and items first
        List<Registry<?>> registries = new ArrayList<>(List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM));
        BuiltInRegistries.REGISTRY.stream().filter(r -> !registries.contains(r)).forEach(registries::add);
        registries.forEach(r -> MOD_BUS.post(new RegisterEvent(r)));

        // 4-6: attributes, creative tabs, configs
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        MOD_BUS.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);

        // The event fires once at load, for each ResourceKey field of CreativeModeTabs; in
        // NeoForge it fires whenever a tab builds its contents, mod tabs included.
        for (Field field : CreativeModeTabs.class.getFields()) {
            if (field.getType() == ResourceKey.class) {
                ResourceKey<CreativeModeTab> tab = (ResourceKey<CreativeModeTab>) field.get(null);
                TABS.put(tab, new ArrayList<>());
                MOD_BUS.post(new BuildCreativeModeTabContentsEvent(tab, TABS.get(tab)));
            }
        }
        container.loadConfigs();

        // 8: data (7, the client step, is in boot)
        for (String file : files) {
            String[] parts = file.split("/", 3);
            if (parts.length < 3 || !file.endsWith(".json")) {
                continue;
            }
            String rest = parts[2].substring(0, parts[2].length() - 5);
            if (parts[0].equals("assets") && rest.equals("lang/en_us")) {
                Map<String, String> lang = new HashMap<>();
                json(root, file).entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
                Language.inject(lang);
            } else if (parts[0].equals("data") && rest.startsWith("advancement/")) {
                ServerAdvancementManager.register(id(parts[1], rest, "advancement/"), json(root, file).getAsJsonObject("criteria").keySet());
            } else if (parts[0].equals("data") && rest.startsWith("sololeveling/abilities/")) {
                AbilityDefinitions.register(id(parts[1], rest, "sololeveling/abilities/"), json(root, file));
            }
        }
    }

    private static void subscribe(Dist dist) throws ReflectiveOperationException {
        for (Class<?> c : MOD_CLASSES) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId) || !List.of(subscriber.value()).contains(dist) || !SUBSCRIBED.add(c)) {
                continue;
            }
            // Every declared method with @SubscribeEvent is taken, static or not; NeoForge
            // registers the class itself and rejects non-static subscriber methods there.
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
                if (s != null) {
                    @SuppressWarnings("unchecked")
                    Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
                    MethodHandle h = MethodHandles.privateLookupIn(c, MethodHandles.lookup()).unreflect(m);
                    // The bus comes from the event type here, while NeoForge takes it from the
                    // annotation's bus setting.
                    IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? MOD_BUS : NeoForge.EVENT_BUS;
                    bus.addListener(s.priority(), s.receiveCanceled(), type, e -> invoke(h, e));
                }
            }
        }
    }

    private static void invoke(MethodHandle listener, Event event) {
        try {
            listener.invoke(event);
        } catch (Throwable t) {
            throw StandInServer.<RuntimeException>sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneakyThrow(Throwable t) throws X {
        throw (X) t;
    }

    private static JsonObject json(Path root, String file) throws Exception {
        return JsonParser.parseString(Files.readString(root.resolve(file))).getAsJsonObject();
    }

    private static ResourceLocation id(String namespace, String rest, String directory) {
        return ResourceLocation.fromNamespaceAndPath(namespace, rest.substring(directory.length()));
    }

    private static List<ResourceLocation> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).toList();
    }

    private static void print(String what, Collection<?> loaded) {
        System.out.println(loaded.size() + " " + what + ": " + loaded);
    }
}
