/*
 * Drives the mod end to end through SceneHost. Each test writes a scene as text lines (the player,
 * mobs, blocks, config values, key and button presses, frames), plays it and searches one frame's
 * printed output for the quads and text the mod submitted. Quads are matched by texture and by
 * their UV rectangle in texture pixels, so u0 v0 126x11, v12 fills and u0 v62 9x9 hearts are told
 * apart. Screen assertions read the single shared Minecraft instance right after the scene.
 */
package drarivio.mobhealthbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

import example.SceneHost;

/** Each scene runs through the mod as the host loads it, and the events that a frame fires. */
class MobHealthBarTest {
    /**
     * Steve stands at 0 64 0 with yaw and pitch zero, the pose the hover tests need to put AHEAD,
     * five blocks along z, under the crosshair.
     */
    private static final String ME = "me Steve 0 64 0 0 0";
    private static final String HOVER = "config general.showHoveredMob true";
    /**
     * Mob lines give entity id, name, health, max health and x y z, then optional flags.
     */
    private static final String AHEAD = "mob minecraft:zombie Ahead 20 20 0 64 5";

    /** What the scene prints, cut at each frame: the part before the first frame comes first. */
    private static List<String> play(String... scene) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        SceneHost.play(List.of(scene), new PrintStream(out, true, StandardCharsets.UTF_8));
        return Arrays.asList(out.toString(StandardCharsets.UTF_8).split("frame, "));
    }

    private static long count(String frame, String part) {
        return frame.lines().filter(line -> line.contains(part)).count();
    }

    @Test
    void drawsTheDefaultBarWithNameAndHealth() throws Exception {
        // With 10 of 20 health, the fill is 60 pixels wide, about half the 121 pixels of a full
        // bar.
        String frame = play(ME, "mob minecraft:zombie Zombie 10 20 0 64 5", "frame first").get(1);
        assertTrue(frame.contains("quad mobhealthbar:textures/hpbargui.png u0 v0 126x11"), frame);
        assertTrue(frame.contains("quad mobhealthbar:textures/hpbargui.png u0 v12 60x7"), frame);
        assertTrue(frame.contains("text \"Zombie\"") && frame.contains("text \"10/20\""), frame);
        // SceneHost marks a quad (missing) when its texture is not on the classpath under assets,
        // so this catches a wrong texture path.
        assertFalse(frame.contains("(missing)"), frame);
    }

    @Test
    void hoverInFirstPersonBarsTheMobUnderTheCrosshairFromTheNextFrame() throws Exception {
        // With hover on, the first frame draws no bar: the mob under the crosshair is picked
        // during a frame and gets its bar from the next one. Aside, off the line of sight, is
        // never picked.
        List<String> frames = play(ME, HOVER, AHEAD, "mob minecraft:zombie Aside 20 20 5 64 5", "frame first", "frame first");
        assertFalse(frames.get(1).contains("quad"), frames.get(1));
        assertTrue(frames.get(2).contains("\"Ahead\""), frames.get(2));
        assertFalse(frames.get(2).contains("\"Aside\""), frames.get(2));

        // A solid block at z 3 sits between the eyes and Ahead, so even the second frame stays
        // empty.
        String blocked = play(ME, HOVER, AHEAD, "block 0 65 3", "frame first", "frame first").get(2);
        assertFalse(blocked.contains("quad"), blocked);
    }

    @Test
    void hoverInThirdPersonPicksFromThePlayersOwnModelWithItsNameTagShownOrBlanked() throws Exception {
        // Blacklisting minecraft:player leaves Steve's own name tag unchanged, and in third person
        // one frame already bars Ahead.
        String named = play(ME, HOVER, AHEAD, "config general.blacklist minecraft:player", "frame third").get(1);
        assertTrue(named.contains("name tag of Steve: \"Steve\"") && named.contains("\"Ahead\""), named);

        // Without that entry Steve's tag is blanked, and Aside at x 3 is still not picked.
        String blanked = play(ME, HOVER, AHEAD, "mob minecraft:zombie Aside 20 20 3 64 5", "frame third").get(1);
        assertTrue(blanked.contains("name tag of Steve: \"\"") && blanked.contains("\"Ahead\"") && !blanked.contains("\"Aside\""), blanked);
    }

    @Test
    void blanksVisibleUnmountedPlayersNameTags() throws Exception {
        assertTrue(play(ME, "player Alex 3 64 2", "frame first").get(1).contains("name tag of Alex: \"\""));
        assertTrue(play(ME, "player Alex 3 64 2", "config general.blacklist minecraft:player", "frame first").get(1).contains("name tag of Alex: \"Alex\""));
        // The rider flag mounts the parrot on the entity placed just before it, Alex, and a player
        // carrying a passenger keeps his tag.
        assertTrue(play(ME, "player Alex 3 64 2", "mob minecraft:parrot Polly 6 6 3 66 2 rider", "frame first").get(1).contains("name tag of Alex: \"Alex\""));
    }

    @Test
    void configFiltersChooseWhichMobsGetBars() throws Exception {
        String damaged = play(ME, "config general.showDamaged true", "mob minecraft:zombie Hurt 10 20 0 64 5", "mob minecraft:zombie Whole 20 20 2 64 5", "frame first").get(1);
        assertTrue(damaged.contains("\"Hurt\"") && !damaged.contains("\"Whole\""), damaged);

        String aggro = play(ME, "config general.showOnAggro true", "mob minecraft:zombie Angry 20 20 0 64 5 aggressive", "mob minecraft:zombie Calm 20 20 2 64 5", "frame first").get(1);
        assertTrue(aggro.contains("\"Angry\"") && !aggro.contains("\"Calm\""), aggro);

        String blacklisted = play(ME, "config general.blacklist minecraft:spider,minecraft:zombie", "mob minecraft:zombie Zed 20 20 0 64 5", "mob minecraft:cow Bessie 10 10 2 64 5", "frame first").get(1);
        assertTrue(blacklisted.contains("\"Bessie\"") && !blacklisted.contains("\"Zed\""), blacklisted);

        String distance = play(ME, "config style.distance 10", "mob minecraft:zombie Near 20 20 0 64 8", "mob minecraft:zombie Far 20 20 0 64 20", "frame first").get(1);
        assertTrue(distance.contains("\"Near\"") && !distance.contains("\"Far\""), distance);

        // Switching bars off removes them all, but with hover on, the mob under the crosshair
        // still gets a bar from the second frame.
        assertFalse(play(ME, "config general.toggleHpBars false", AHEAD, "frame first").get(1).contains("quad"));
        assertTrue(play(ME, "config general.toggleHpBars false", HOVER, AHEAD, "frame first", "frame first").get(2).contains("\"Ahead\""));
    }

    @Test
    void noBarForTheLocalPlayerAnInvisibleMobOrAMobWithAPassenger() throws Exception {
        // Rider is mounted on Horse, the entity placed before it, so Horse carries a passenger and
        // gets no bar while Rider does. Steve is in view in third person but is never barred.
        String frame = play(ME, "mob minecraft:zombie Ghost 20 20 0 64 5 invisible", "mob minecraft:horse Horse 20 20 2 64 5",
                "mob minecraft:zombie Rider 20 20 2 65 5 rider", "frame third").get(1);
        assertTrue(frame.contains("\"Rider\""), frame);
        assertFalse(frame.contains("\"Steve\"") || frame.contains("\"Ghost\"") || frame.contains("\"Horse\""), frame);
    }

    @Test
    void heartRowsAndHealthNumbers() throws Exception {
        String hearts = play(ME, "config style.type 4", "mob minecraft:zombie Big 21 21 0 64 5", "frame first").get(1);
        // Style 4 draws one heart per two health points, rounded up, so 21 health makes 10.5 and
        // gives 11 heart quads.
        assertEquals(11, count(hearts, "hpbargui.png u0 v62 9x9"), hearts);

        String low = play(ME, "mob minecraft:zombie Low 0.5 20 0 64 5", "frame first").get(1);
        assertTrue(low.contains("text \"1/20\""), low);

        String over = play(ME, "mob minecraft:zombie Over 25 20 0 64 5", "frame first").get(1);
        // Health above the maximum is shown as 20/20, with the fill at its full 121 pixels.
        assertTrue(over.contains("text \"20/20\"") && over.contains("u0 v12 121x7"), over);
    }

    @Test
    void chooserKeyOpensTheStylesAndStyleFourDrawsHearts() throws Exception {
        play(ME, "key J");
        assertNull(Minecraft.getInstance().gui.screen);

        // H is pressed after the frame, so the chooser's screen line lands in frame 1's chunk
        // while that frame still shows the default style.
        List<String> out = play(ME, "mob minecraft:zombie Zombie 10 20 0 64 5", "frame first", "key H");
        assertInstanceOf(HpBarChooser.class, Minecraft.getInstance().gui.screen);
        assertTrue(out.get(1).contains("screen: Health bar style [1] [2] [3] [4] [5] [6] [7] [8] [9] [10] [11] [12] [13] [14]"), out.get(1));
        assertTrue(out.get(1).contains("u0 v0 126x11"), out.get(1));

        // Button 4 sets the style and closes the chooser before the frame is drawn, so the frame
        // shows hearts. play clears the config before each scene, so this choice does not carry
        // into other tests.
        String hearts = play(ME, "mob minecraft:zombie Zombie 10 20 0 64 5", "key H", "button 4", "frame first").get(1);
        assertTrue(hearts.contains("u0 v62 9x9") && !hearts.contains("u0 v0 126x11"), hearts);
        assertNull(Minecraft.getInstance().gui.screen);
    }
}
