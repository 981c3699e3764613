// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.FormattedCharSequence;
import org.joml.Matrix4f;

/** Keeps what a frame submits, in submission order, instead of drawing it. */
public class SubmitNodeCollector {
    public final List<Text> texts = new ArrayList<>();
    public final List<Geometry> geometries = new ArrayList<>();

    /** The order only sorts the real draw, so every order collects here. */
    public SubmitNodeCollector order(int order) {
        return this;
    }

    public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow, Font.DisplayMode displayMode, int lightCoords, int color, int backgroundColor, int outlineColor) {
        // Shadow, display mode, light and colours are dropped; only pose, position and characters
        // are kept.
        texts.add(new Text(new Matrix4f(poseStack.last().pose()), x, y, text.text()));
    }

    /** Runs the renderer at once on the current pose and keeps each vertex it writes as x, y, z, u, v. */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        List<float[]> vertices = new ArrayList<>();
        renderer.render(poseStack.last(), (x, y, z, color, u, v, overlay, light, nx, ny, nz) -> vertices.add(new float[] {x, y, z, u, v}));
        geometries.add(new Geometry(renderType, vertices));
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public record Text(Matrix4f pose, float x, float y, String text) {
    }

    public record Geometry(RenderType renderType, List<float[]> vertices) {
    }
}
