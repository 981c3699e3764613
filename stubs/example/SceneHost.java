// Stand-in for the host: the example plays the part of NeoForge's loader and of the game's frames,
// and no more (see README).
package example;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;

/** Loads the mod once, as NeoForge would, then plays scenes through it: {@code SceneHost FILE}. */
public final class SceneHost {
    private static final IEventBus MOD_BUS = BusBuilder.builder().markerType(IModBusEvent.class).build();
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static ModContainer container;

    public static void main(String[] args) throws Exception {
        play(Files.readAllLines(Path.of(args[0])), System.out);
    }

    /**
     * Finds the mod by its metadata, constructs its @Mod class with the mod bus, registers its
     * @EventBusSubscriber classes (mod bus events on the mod bus, the rest on NeoForge's), then
     * posts the registration events.
     */
    private static void load() throws Exception {
        URL metadata = SceneHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (metadata == null) {
            throw new IllegalStateException("no META-INF/neoforge.mods.toml: there is no mod to load");
        }
        // Only the first modId found is used, although neoforge.mods.toml may list several mods,
        // all of which NeoForge loads.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(metadata.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!modId.find()) {
            throw new IllegalStateException("neoforge.mods.toml names no modId");
        }
        URI uri = metadata.toURI();
        if (uri.getScheme().equals("jar")) {
            FileSystems.newFileSystem(uri, Map.of());
        }
        Path root = Path.of(uri).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, SceneHost.class.getClassLoader()));
            }
        }
        ModContainer loaded = new ModContainer(modId.group(1));
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(loaded.getModId()) && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
                // Only a constructor taking exactly IEventBus and then ModContainer is found here.
                // NeoForge also builds mods whose constructors take other combinations of the
                // types it can inject, or none.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, loaded);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(loaded.getModId()) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                boolean modBus = false;
                for (Method method : type.getMethods()) {
                    modBus |= method.isAnnotationPresent(SubscribeEvent.class) && IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                }
                (modBus ? MOD_BUS : NeoForge.EVENT_BUS).register(type);
            }
        }
        // RegisterKeyMappingsEvent is the only loading event posted here. NeoForge also fires
        // setup events such as FMLClientSetupEvent, which handlers never receive in this host.
        MOD_BUS.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        container = loaded;
    }

    /**
     * Plays a scene, one line at a time, on a new level with a fresh config; see README for its
     * lines. Prints the open screen after each action and what each frame draws.
     */
    public static synchronized void play(List<String> scene, PrintStream out) throws Exception {
        if (container == null) {
            load();
        }
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        minecraft.level = level;
        minecraft.player = null;
        minecraft.gui.setScreen(null);
        loadConfig(null, null, out);
        Entity last = null;
        for (String line : scene) {
            String[] w = line.trim().split("\\s+");
            if (line.isBlank() || w[0].startsWith("#")) {
                continue;
            }
            switch (w[0]) {
                case "config" -> {
                    loadConfig(w[1], w[2], out);
                    continue;
                }
                case "me" -> {
                    minecraft.player = new LocalPlayer(level, w[1]);
                    last = place(minecraft.player, w, 2);
                    minecraft.player.setYRot(Float.parseFloat(w[5]));
                    minecraft.player.setXRot(Float.parseFloat(w[6]));
                    continue;
                }
                case "player" -> {
                    last = place(new Player(level, w[1]), w, 2);
                    continue;
                }
                case "mob" -> {
                    String[] id = w[1].split(":", 2);
                    Mob mob = new Mob(new EntityType(Identifier.fromNamespaceAndPath(id[0], id[1]), 0.6F, 1.95F), level);
                    mob.setCustomName(Component.literal(w[2]));
                    mob.setHealth(Float.parseFloat(w[3]));
                    mob.setMaxHealth(Float.parseFloat(w[4]));
                    List<String> flags = Arrays.asList(w).subList(8, w.length);
                    mob.setAggressive(flags.contains("aggressive"));
                    mob.setInvisible(flags.contains("invisible"));
                    if (flags.contains("rider")) {
                        mob.startRiding(last);
                    }
                    last = place(mob, w, 5);
                    continue;
                }
                case "armorstand" -> {
                    last = place(new ArmorStand(level), w, 1);
                    continue;
                }
                case "itemframe" -> {
                    last = place(new ItemFrame(level), w, 1);
                    continue;
                }
                case "block" -> {
                    level.solidBlocks.add(new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])));
                    continue;
                }
                case "key" -> {
                    // GLFW's codes for letter keys are their capitals; a press is key down, then key up.
                    int keysym = w[1].toUpperCase(Locale.ROOT).charAt(0);
                    for (boolean down : new boolean[] {true, false}) {
                        KEY_MAPPINGS.stream().filter(mapping -> mapping.getKey() == keysym).forEach(mapping -> mapping.setDown(down));
                        // This event carries no key code, scan code or action, unlike NeoForge's
                        // InputEvent.Key, so here the key that moved shows only in the mappings'
                        // down state.
                        NeoForge.EVENT_BUS.post(new InputEvent.Key());
                    }
                    out.println("key " + w[1]);
                }
                case "button" -> {
                    String label = line.trim().substring(6).trim();
                    Screen screen = minecraft.gui.screen;
                    if (screen == null) {
                        throw new IllegalStateException("no screen is open to press " + label + " on");
                    }
                    screen.children().stream().filter(button -> button.getMessage().getString().equals(label)).findFirst()
                            .orElseThrow(() -> new IllegalStateException("no button " + label)).onPress();
                    out.println("button " + label);
                }
                case "frame" -> frame(minecraft, w[1].equals("third"), out);
                default -> throw new IllegalArgumentException("not a scene line: " + line);
            }
            Screen screen = minecraft.gui.screen;
            StringBuilder shown = new StringBuilder(screen == null ? "  screen: none" : "  screen: " + screen.getTitle().getString());
            if (screen != null) {
                for (Button button : screen.children()) {
                    shown.append(" [").append(button.getMessage().getString()).append("]");
                }
            }
            out.println(shown);
        }
    }

    private static Entity place(Entity entity, String[] w, int at) {
        entity.setPos(Double.parseDouble(w[at]), Double.parseDouble(w[at + 1]), Double.parseDouble(w[at + 2]));
        entity.level().entities.add(entity);
        return entity;
    }

    /** Writes a scene's config line into the config file that holds its path, or clears every file, then reloads. */
    private static void loadConfig(String path, String value, PrintStream out) {
        boolean known = path == null;
        for (IConfigSpec config : container.getConfigs()) {
            ModConfigSpec spec = (ModConfigSpec) config;
            if (path == null) {
                spec.file.clear();
            } else if (spec.getValues().containsKey(path)) {
                spec.file.put(path, value);
                known = true;
            }
            spec.load();
        }
        if (!known) {
            out.println("  config: no value at " + path);
        }
    }

    /**
     * One frame in the game's order: name tags, player models, the level's custom geometry, then
     * the hand in first person. The camera sits at the player's eyes, or 4 blocks behind them.
     */
    private static void frame(Minecraft minecraft, boolean thirdPerson, PrintStream out) {
        LocalPlayer me = minecraft.player;
        LevelRenderState levelState = new LevelRenderState();
        CameraRenderState camera = levelState.cameraRenderState;
        Vec3 eyes = me.getEyePosition(1.0F);
        Vec3 back = me.getViewVector(1.0F).scale(thirdPerson ? -4 : 0);
        camera.pos = eyes.add(back.x, back.y, back.z);
        camera.orientation.rotationYXZ((float) Math.PI - me.getYRot() * Mth.DEG_TO_RAD, -me.getXRot() * Mth.DEG_TO_RAD, 0.0F);
        out.println("frame, " + (thirdPerson ? "third" : "first") + " person");
        List<AvatarRenderState> players = new ArrayList<>();
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity instanceof Player player && (thirdPerson || player != me)) {
                AvatarRenderState state = new AvatarRenderState();
                state.id = player.getId();
                state.nameTag = NeoForge.EVENT_BUS.post(new RenderNameTagEvent.CanRender(player, player.getName())).getContent();
                out.println("  name tag of " + player.getName().getString() + ": \"" + state.nameTag.getString() + "\"");
                players.add(state);
            }
        }
        players.forEach(state -> NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post(state)));
        SubmitNodeCollector collector = new SubmitNodeCollector();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(levelState, collector, new PoseStack()));
        if (!thirdPerson) {
            NeoForge.EVENT_BUS.post(new RenderHandEvent());
        }
        for (SubmitNodeCollector.Geometry quad : collector.geometries) {
            float[] min = {Float.MAX_VALUE, Float.MAX_VALUE};
            float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE};
            float[] centre = new float[3];
            for (float[] vertex : quad.vertices()) {
                for (int i = 0; i < 3; i++) {
                    centre[i] += vertex[i] / quad.vertices().size();
                }
                for (int i = 0; i < 2; i++) {
                    min[i] = Math.min(min[i], vertex[3 + i]);
                    max[i] = Math.max(max[i], vertex[3 + i]);
                }
            }
            Identifier texture = quad.renderType().texture();
            boolean present = SceneHost.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
            out.printf(Locale.ROOT, "  quad %s%s u%d v%d %dx%d at %.1f %.1f %.1f%n", texture, present ? "" : " (missing)",
                    Math.round(min[0] * 256), Math.round(min[1] * 256), Math.round((max[0] - min[0]) * 256), Math.round((max[1] - min[1]) * 256),
                    centre[0], centre[1], centre[2]);
        }
        for (SubmitNodeCollector.Text text : collector.texts) {
            org.joml.Vector3f at = text.pose().transformPosition(text.x(), text.y(), 0, new org.joml.Vector3f());
            out.printf(Locale.ROOT, "  text \"%s\" at %.1f %.1f %.1f%n", text.text(), at.x, at.y, at.z);
        }
    }
}
