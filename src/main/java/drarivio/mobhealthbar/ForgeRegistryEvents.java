/*
 * Client-side handlers that draw a textured health bar, the entity's name and hit-point numbers
 * above mobs, players and armor stands, in one of several styles chosen by config. A pick ray is
 * cast from the camera entity in one of two places: during the hand render, or during the render
 * of the camera entity's own player model. That pick stores the hovered living entity or item
 * frame in crosshairPickEntity and the final pick result in hitResult. renderHpBars walks the
 * level's render entities once per frame and calls renderHpBar, which reads crosshairPickEntity
 * when hover mode is on and builds each bar from quads sent through blit and text sent through
 * drawString. canRenderHpBar blanks vanilla player name tags, and a key handler opens the style
 * chooser screen.
 */
package drarivio.mobhealthbar;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityAttachment;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForgeMod;

import drarivio.mobhealthbar.configs.ConfigHolder;
import drarivio.mobhealthbar.configs.HpBarModConfig;

@EventBusSubscriber(modid = "mobhealthbar", value = Dist.CLIENT)
public class ForgeRegistryEvents {
    /**
     * Living entity or item frame under the crosshair and within display distance, or null. Each
     * pick resets it to null first, and renderHpBar compares each entity against it to decide
     * whether to show a hovered bar.
     */
    @Nullable
    public static Entity crosshairPickEntity = null;
    /**
     * Final pick of the last pick handler that ran: a block hit, a block miss when the hit was
     * beyond reach, or the entity hit when the entity is nearer than the block.
     */
    @Nullable
    public static HitResult hitResult;

    /**
     * Runs on every key input event. Each event that arrives while the chooser key mapping is down
     * sets a new chooser screen.
     */
    @SubscribeEvent
    public static void KeyPressed(InputEvent.Key event) {
        if (KeyHandler.OPEN_CHOOSER_WINDOW.isDown()) {
            Minecraft.getInstance().gui.setScreen(new HpBarChooser());
        }
    }

    /**
     * Returns true when the squared distance is at most HP_BAR_TYPE[3] squared, so the config value
     * is a distance in blocks: 64 allows up to 64 blocks. Both branches apply the same test.
     */
    public static boolean isNameplateInRenderDistance(Entity entity, double squareDistance) {
        if (entity instanceof LivingEntity) {
            AttributeInstance attribute = ((LivingEntity) entity).getAttribute(NeoForgeMod.NAMETAG_DISTANCE);
            if (attribute != null) {
                // Example: with HP_BAR_TYPE[3] at 32 and the entity 30 blocks away, 900 is not
                // above 1024, so the result is true; at 33 blocks, 1089 is above 1024 and the
                // result is false.
                return !(squareDistance > Math.pow(HpBarModConfig.HP_BAR_TYPE[3].get(), 2));
            }
        }
        return !(squareDistance > Math.pow(HpBarModConfig.HP_BAR_TYPE[3].get(), 2));
    }

    /**
     * Same pick as renderFirstPerson, but started from the player render instead of the hand
     * render. It runs only when the rendered model belongs to the camera entity.
     */
    @SubscribeEvent
    public static void renderThirdPerson(RenderPlayerEvent.Post event) {
        // Only the render of the camera entity's own model (matched by entity id, as its name tag
        // may be absent or blanked) triggers the pick, so it runs once per frame in third person,
        // not once per visible player.
        if (event.getRenderState().id == Minecraft.getInstance().getCameraEntity().getId()) {
            // Cleared first so a target from an earlier frame never survives when hover mode is
            // off or nothing is hovered.
            crosshairPickEntity = null;
            Minecraft minecraft = Minecraft.getInstance();
            boolean hoveredOver = ConfigHolder.COMMON.SHOW_HOVERED_MOB.get();
            if (hoveredOver) {
                Entity entity = minecraft.getCameraEntity();
                if (entity != null) {
                    if (minecraft.level != null) {
                        float partialTick = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(true);
                        double pickRange = minecraft.player.blockInteractionRange();
                        // The entity search reaches past normal interaction range by the
                        // configured display distance. With entity range 3 and HP_BAR_TYPE[3] at
                        // 32, entities up to 35 blocks away can be picked.
                        double entityReach = minecraft.player.entityInteractionRange() + HpBarModConfig.HP_BAR_TYPE[3].get();
                        // The block pick uses the longer of the two ranges, so a block hiding a
                        // far entity is found even beyond block reach. The false argument leaves
                        // fluids out of the pick.
                        hitResult = entity.pick(Math.max(pickRange, entityReach), partialTick, false);
                        Vec3 eyePos = entity.getEyePosition(partialTick);
                        pickRange = Math.max(pickRange, entityReach);
                        // pickRange now holds the longer range, and blockDistSq its square; that
                        // square is the cutoff used when the pick hit no block.
                        double blockDistSq = pickRange * pickRange;
                        if (hitResult != null && hitResult.getType() != HitResult.Type.MISS) {
                            blockDistSq = hitResult.getLocation().distanceToSqr(eyePos);
                            double blockReach = minecraft.player.blockInteractionRange();
                            // A block hit beyond block reach becomes a miss. blockDistSq keeps
                            // that block's squared distance, so entities behind the block are
                            // still excluded from the entity search.
                            if (blockDistSq > blockReach * blockReach) {
                                Vec3 hitPos = hitResult.getLocation();
                                hitResult = BlockHitResult.miss(hitPos, Direction.getApproximateNearest(eyePos.x, eyePos.y, eyePos.z), BlockPos.containing(hitPos));
                            }
                        }

                        Vec3 viewVector = entity.getViewVector(1.0F);
                        Vec3 rayEnd = eyePos.add(viewVector.x * pickRange, viewVector.y * pickRange, viewVector.z * pickRange);
                        // The search box is the camera entity's box swept along the whole ray and
                        // grown by one block on each side, so entities near the ray's path are
                        // listed for the clip test.
                        AABB searchBox = entity.getBoundingBox().expandTowards(viewVector.scale(pickRange)).inflate(1.0D, 1.0D, 1.0D);
                        // Spectators and non-pickable entities are filtered out. blockDistSq caps
                        // the search, so only entities nearer than the block hit can come back.
                        EntityHitResult entityHitResult = getEntityHitResult(entity, eyePos, rayEnd, searchBox, candidate -> !candidate.isSpectator() && candidate.isPickable(), blockDistSq);
                        if (entityHitResult != null) {
                            Entity target = entityHitResult.getEntity();
                            Vec3 entityHitPos = entityHitResult.getLocation();
                            double entityDistSq = eyePos.distanceToSqr(entityHitPos);

                            // An entity beyond the block, or beyond the extended reach, turns the
                            // pick into a miss at the entity's hit point and leaves
                            // crosshairPickEntity null.
                            if (entityDistSq > blockDistSq || entityDistSq > entityReach * entityReach) {
                                hitResult = BlockHitResult.miss(entityHitPos, Direction.getApproximateNearest(viewVector.x, viewVector.y, viewVector.z), BlockPos.containing(entityHitPos));
                            } else if (entityDistSq < blockDistSq || hitResult == null) {
                                hitResult = entityHitResult;
                                if (target instanceof LivingEntity || target instanceof ItemFrame) {
                                    // Only living entities and item frames count, and only within
                                    // the bar display distance. That distance is measured from the
                                    // render camera, which in third person differs from the eye
                                    // distance used above.
                                    if (isNameplateInRenderDistance(target, minecraft.getEntityRenderDispatcher().distanceToSqr(target))) {
                                        crosshairPickEntity = target;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pick for first-person view, run from the hand render. It clears crosshairPickEntity, picks
     * blocks, then searches entities along the same ray, with the same steps as the third-person
     * handler.
     */
    @SubscribeEvent
    public static void renderFirstPerson(RenderHandEvent event) {
        // Reset on every hand render, so the target is null whenever hover mode is off or the
        // camera entity is missing.
        crosshairPickEntity = null;
        Minecraft minecraft = Minecraft.getInstance();
        boolean hoveredOver = ConfigHolder.COMMON.SHOW_HOVERED_MOB.get();
        if (hoveredOver) {
            Entity entity = minecraft.getCameraEntity();
            if (entity != null) {
                if (minecraft.level != null) {
                    float partialTick = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(true);
                    double pickRange = minecraft.player.blockInteractionRange();
                    double entityReach = minecraft.player.entityInteractionRange() + HpBarModConfig.HP_BAR_TYPE[3].get();
                    // Fluids are ignored here as well, and the block pick reaches as far as the
                    // extended entity reach.
                    hitResult = entity.pick(Math.max(pickRange, entityReach), partialTick, false);
                    Vec3 eyePos = entity.getEyePosition(partialTick);
                    pickRange = Math.max(pickRange, entityReach);
                    double blockDistSq = pickRange * pickRange;
                    if (hitResult != null && hitResult.getType() != HitResult.Type.MISS) {
                        blockDistSq = hitResult.getLocation().distanceToSqr(eyePos);
                        double blockReach = minecraft.player.blockInteractionRange();
                        // Example: a block hit 6 blocks away with block reach 4.5 gives 36 >
                        // 20.25, so the hit becomes a miss. An entity must still be nearer than 6
                        // blocks to be found.
                        if (blockDistSq > blockReach * blockReach) {
                            Vec3 hitPos = hitResult.getLocation();
                            hitResult = BlockHitResult.miss(hitPos, Direction.getApproximateNearest(eyePos.x, eyePos.y, eyePos.z), BlockPos.containing(hitPos));
                        }
                    }

                    Vec3 viewVector = entity.getViewVector(1.0F);
                    Vec3 rayEnd = eyePos.add(viewVector.x * pickRange, viewVector.y * pickRange, viewVector.z * pickRange);
                    AABB searchBox = entity.getBoundingBox().expandTowards(viewVector.scale(pickRange)).inflate(1.0D, 1.0D, 1.0D);
                    // The filter and the cap of blockDistSq match the third-person pick, so both
                    // views pick the same targets.
                    EntityHitResult entityHitResult = getEntityHitResult(entity, eyePos, rayEnd, searchBox, candidate -> !candidate.isSpectator() && candidate.isPickable(), blockDistSq);
                    if (entityHitResult != null) {
                        Entity target = entityHitResult.getEntity();
                        Vec3 entityHitPos = entityHitResult.getLocation();
                        double entityDistSq = eyePos.distanceToSqr(entityHitPos);

                        // A target beyond the block or beyond entity reach plus display distance
                        // yields a miss.
                        if (entityDistSq > blockDistSq || entityDistSq > entityReach * entityReach) {
                            hitResult = BlockHitResult.miss(entityHitPos, Direction.getApproximateNearest(viewVector.x, viewVector.y, viewVector.z), BlockPos.containing(entityHitPos));
                        } else if (entityDistSq < blockDistSq || hitResult == null) {
                            hitResult = entityHitResult;
                            if (target instanceof LivingEntity || target instanceof ItemFrame) {
                                // The target is stored only when renderHpBar would accept its
                                // distance too, so a hovered bar never appears beyond the
                                // configured limit.
                                if (isNameplateInRenderDistance(target, minecraft.getEntityRenderDispatcher().distanceToSqr(target))) {
                                    crosshairPickEntity = target;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the nearest entity whose widened box the ray from startPos to endPos crosses,
     * counting only entities nearer than closestDistSq, or null if none qualify. The hit position
     * is where the ray enters that box, or startPos when the eye is inside it.
     */
    @Nullable
    public static EntityHitResult getEntityHitResult(Entity source, Vec3 startPos, Vec3 endPos, AABB searchBox, Predicate<Entity> filter, double closestDistSq) {
        Level level = source.level();
        // Starts at the caller's block distance, so the distSq < nearestDistSq test below admits
        // only entities closer than the block.
        double nearestDistSq = closestDistSq;
        Entity nearest = null;
        Vec3 nearestHitPos = null;

        for(Entity candidate : level.getEntities(source, searchBox, filter)) {
            // The result is max(1, d / 50), where d is the camera distance in blocks: 1 up to 50
            // blocks, then growing, so at 100 blocks each side of the box grows by 2. This keeps
            // far targets easy to hover.
            double margin = Math.max(1, Math.max(0.1F, Math.sqrt(Minecraft.getInstance().getEntityRenderDispatcher().distanceToSqr(candidate)) / 50));

            // Grown on every side by the entity's own pick radius plus the margin.
            AABB hitBox = candidate.getBoundingBox().inflate(candidate.getPickRadius() + margin);
            Optional<Vec3> clipped = hitBox.clip(startPos, endPos);
            // If the eye is already inside the widened box, the entity is taken at distance 0. A
            // value of 0 in nearestDistSq also lets a later clipped entity replace it below.
            if (hitBox.contains(startPos)) {
                // The test holds for any squared distance, so an entity whose box holds the eye
                // always becomes the current nearest.
                if (nearestDistSq >= 0.0D) {
                    nearest = candidate;
                    nearestHitPos = clipped.orElse(startPos);
                    nearestDistSq = 0.0D;
                }
            } else if (clipped.isPresent()) {
                Vec3 hitPos = clipped.get();
                double distSq = startPos.distanceToSqr(hitPos);
                // nearestDistSq of 0 lets a clipped entity replace one that holds the eye. The
                // same happens for any clipped entity when the caller passed 0.
                if (distSq < nearestDistSq || nearestDistSq == 0.0D) {
                    // Entities sharing the source's root vehicle that disallow rider interaction
                    // are taken only when nearestDistSq is 0. They never lower nearestDistSq, so
                    // any real hit further along still wins.
                    if (candidate.getRootVehicle() == source.getRootVehicle() && !candidate.canRiderInteract()) {
                        if (nearestDistSq == 0.0D) {
                            nearest = candidate;
                            nearestHitPos = hitPos;
                        }
                    } else {
                        nearest = candidate;
                        nearestHitPos = hitPos;
                        nearestDistSq = distSq;
                    }
                }
            }
        }

        // nearestHitPos is set together with nearest in each branch, so a non-null entity always
        // comes with a position.
        return nearest == null ? null : new EntityHitResult(nearest, nearestHitPos);
    }

    /**
     * For visible players carrying no passengers, the vanilla name tag content is set to empty
     * text. The only exception is a blacklist that names minecraft:player.
     */
    @SubscribeEvent
    public static void canRenderHpBar(RenderNameTagEvent.CanRender event) {
        //check if entity is player
        if (event.getEntity() instanceof Player entity) {
            //check if they have no passengers and are visible
            if (entity.getPassengers().isEmpty() && !entity.isInvisible()) {
                boolean showPlayerNameTag = false;
                // The blacklist is one comma-separated string. Entries are compared exactly, so a
                // space after a comma stops a match.
                String[] blacklist = HpBarModConfig.BLACKLIST.get().split(",");
                for (String entry : blacklist) {
                    if (entry.equals("minecraft:player")) {
                        showPlayerNameTag = true;
                        break;
                    }
                }
                if (!showPlayerNameTag) {
                    event.setContent(Component.literal(""));
                }
            }
        }
    }

    /**
     * Draws the bars once a frame: renderHpBar runs for each living entity of the client level, with
     * the pose moved from the camera to the entity's position.
     */
    @SubscribeEvent
    public static void renderHpBars(SubmitCustomGeometryEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level != null) {
            CameraRenderState camera = event.getLevelRenderState().cameraRenderState;
            float partialTick = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(true);
            PoseStack poseStack = event.getPoseStack();
            for (Entity entity : minecraft.level.entitiesForRendering()) {
                if (entity instanceof LivingEntity livingEntity) {
                    Vec3 pos = entity.getPosition(partialTick);
                    // Push and pop around each entity so one entity's translation never carries
                    // into the next.
                    poseStack.pushPose();
                    // The offset from the camera to the interpolated entity position makes the
                    // entity's feet the origin for renderHpBar.
                    poseStack.translate(pos.x - camera.pos.x, pos.y - camera.pos.y, pos.z - camera.pos.z);
                    renderHpBar(event.getSubmitNodeCollector(), poseStack, livingEntity, camera);
                    poseStack.popPose();
                }
            }
        }
    }

    /**
     * Draws one entity's bar in the pose set up by renderHpBars, where the origin is at the
     * entity's feet. Every transform it adds is pushed and popped inside, so the caller's pose is
     * left as it was.
     */
    public static void renderHpBar(SubmitNodeCollector collector, PoseStack matrixStackIn, LivingEntity entity, CameraRenderState camera) {
        if (entity != null) {
            // Fixed at 1.0, so the name tag attachment lookup uses the current view rotation
            // without interpolation.
            float partialTick = 1.0f;
            // Only mobs, players and armor stands that are visible and carry no passengers get a
            // bar.
            if (entity.getPassengers().isEmpty() && !entity.isInvisible() && (entity instanceof Mob || entity instanceof Player || entity instanceof ArmorStand)) {
                // Each frame these checks pass, the entity's custom name tag is hidden, so only
                // the bar's own text shows.
                entity.setCustomNameVisible(false);
                Minecraft minecraft = Minecraft.getInstance();
                float health = entity.getHealth();
                float maxhealth = entity.getMaxHealth();
                double distanceSq = minecraft.getEntityRenderDispatcher().distanceToSqr(entity);
                Font fontrenderer = Minecraft.getInstance().font;
                // Depth offsets scale with squared distance: at 10 blocks (distanceSq = 100) text
                // moves 0.1 and each heart row moves -0.3, which keeps layers apart as depth
                // precision drops with range.
                double zTranslate = (distanceSq * 0.001);
                double zTranslate2 = (distanceSq * -0.001) * 3;
                boolean aggressiveOnly = ConfigHolder.COMMON.SHOW_ON_AGGRO.get();
                // True only when the damaged-only option is on and health is below maximum.
                boolean damaged = ConfigHolder.COMMON.SHOW_DAMAGED.get() && health < maxhealth;
                boolean showAggressiveMob = false;
                boolean hoveredOver = ConfigHolder.COMMON.SHOW_HOVERED_MOB.get();
                boolean showHoveredOverMob = false;
                // True only when this exact entity is the one the latest pick stored.
                if (hoveredOver && crosshairPickEntity == entity) {
                    showHoveredOverMob = true;
                }
                if (aggressiveOnly && entity instanceof Mob && ((Mob) entity).isAggressive()) {
                    showAggressiveMob = true;
                }

                boolean shouldShowMob = true;
                boolean showPlayerNameTag = false;
                String[] blacklist = HpBarModConfig.BLACKLIST.get().split(",");
                for (String entry : blacklist) {
                    // Matched against the entity type's registry id in text form, such as
                    // minecraft:zombie.
                    if (entity.getType().builtInRegistryHolder().key().identifier().toString().equals(entry)) {
                        shouldShowMob = false;
                    }
                    if (entity instanceof Player && entry.equals("minecraft:player")) {
                        showPlayerNameTag = true;
                    }
                }

                // The attachment is only checked for presence; the bar's height comes from the
                // bounding box below.
                Vec3 nameTagPos = entity.getAttachments().getNullable(EntityAttachment.NAME_TAG, 0, entity.getViewYRot(partialTick));
                if (nameTagPos != null) {
                    // A hovered entity shows in hover mode regardless of the other checks. Any
                    // other entity needs a reason (damaged, aggressive with the aggro option on,
                    // or all three filters off), must not be blacklisted, must be within display
                    // distance, and bars must be toggled on. Example: with damaged-only on, a
                    // zombie at 19 of 20 health, 10 blocks away with a limit of 32, shows. At full
                    // health it needs hover or aggression.
                    if ((hoveredOver && showHoveredOverMob) || ((damaged || (aggressiveOnly && showAggressiveMob) || (!ConfigHolder.COMMON.SHOW_DAMAGED.get() && !aggressiveOnly && !hoveredOver)) && shouldShowMob && isNameplateInRenderDistance(entity, distanceSq) && HpBarModConfig.TOGGLE_HP_BARS.get())) {
                        // HP_BAR_TYPE slots, as used here: 0 is the style, 1 and 2 are the x and y
                        // offsets in bar pixels, and 3 is the display distance read by
                        // isNameplateInRenderDistance.
                        int posXAdd = HpBarModConfig.HP_BAR_TYPE[1].get();
                        int posYAdd = HpBarModConfig.HP_BAR_TYPE[2].get();
                        double scaleAdd = HpBarModConfig.HP_BAR_SCALE[0].get();
                        // The bar's origin is 1.2 blocks above the top of the bounding box.
                        float barY = entity.getBbHeight() + 1.2F;
                        matrixStackIn.pushPose();
                        matrixStackIn.translate(0.0F, barY, 0.0F);
                        // Rotating by the camera orientation turns the bar to face the camera.
                        matrixStackIn.mulPose(camera.orientation);

                        // One bar pixel becomes 1/40 block, and the negative y makes y grow
                        // downward, as in screen coordinates.
                        matrixStackIn.scale(0.025F, -0.025F, 0.025F);
                        // Half the name's width in font pixels, negated, so the name is centred on
                        // x = 0.
                        float nameX = -fontrenderer.width(entity.getName().getString()) / 2;

                        float vit = maxhealth;
                        float hp = health;
                        // Health between 0 and 1 shows as 1, so a living entity never reads 0: 0.4
                        // becomes 1. Health above maximum is clamped so the fill never runs past
                        // the frame.
                        if (hp < 1 && hp > 0) {
                            hp = 1f;
                        }
                        if (hp > vit) {
                            hp = vit;
                        }
                        // Centres the "hp/max" text. Example: health 13.6 of 20 prints 13/20.
                        float hpWidth = -fontrenderer.width((int) hp + "/" + (int) vit) / 2;
                        // The local player never gets a bar; its pose is pushed and popped with
                        // nothing drawn.
                        if (!(entity instanceof LocalPlayer)) {
                            Integer HpBarType = HpBarModConfig.HP_BAR_TYPE[0].get();
                            float widthMultiplier = 121f / vit;
                            // Example: a mob at 10 of 20 gets floor(10 * 6.05) = 60 fill pixels
                            // out of 121.
                            int currentWidth = (int) Math.floor(hp * widthMultiplier);
                            boolean textName = true;
                            boolean textHp = true;
                            float scaleText = 0.7f;
                            float translateText = 11f;
                            float translateName = 0;
                            // With y pointing down, a scale of 2 shifts the bar by -1.5, which is
                            // upward, and a scale of 0.5 shifts it by +0.75, which is downward.
                            if (scaleAdd < 1) {
                                matrixStackIn.translate(0, 1.5f * (1f - scaleAdd), 0);
                            } else if (scaleAdd > 1) {
                                matrixStackIn.translate(0, -(1.5f * (scaleAdd - 1)), 0);
                            }
                            float scaleToFloat = (float) scaleAdd;
                            matrixStackIn.scale(scaleToFloat, scaleToFloat, scaleToFloat);

                            // vit2 is the heart count at two health per heart, and sor is the
                            // number of extra rows of ten hearts. Max 20 gives 10 hearts and sor
                            // 0, max 40 gives 20 and sor 1, and max 41 gives 21 and sor 2.
                            float vit2 = Mth.ceil(vit / 2f);
                            int sor = (int) (vit2 - 1) / 10;
                            int startFrom = 3;
                            int tempCurrentWidth = Math.max(0, currentWidth);
                            if (ConfigHolder.COMMON.SHOW_BAR.get()) {
                                // Styles other than 4 and 9 draw three quads: the frame from
                                // HpBarGui, the fill cut to currentWidth, and a HpBarGuiBG strip
                                // from startFrom + currentWidth onward. Each style takes its own
                                // texture row (v). Example: in the default style at 10 of 20, the
                                // fill spans x -62 to -2, and the strip starts at x -2 with u 63
                                // and width 66.
                                switch(HpBarType) {
                                    case 2:
                                        widthMultiplier = 121f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = true;
                                        scaleText = 0.7f;
                                        translateText = 11f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -65 + posXAdd, 20 + posYAdd, 0, 20, 126, 11);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -62 + posXAdd, 22 + posYAdd, 0, 32, currentWidth, 7);
                                        startFrom = 3;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -65 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 20, 126 - tempCurrentWidth, 11);
                                        break;
                                    case 3:
                                        widthMultiplier = 121f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = true;
                                        scaleText = 0.7f;
                                        translateText = 12f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -65 + posXAdd, 20 + posYAdd, 0, 40, 126, 12);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -62 + posXAdd, 23 + posYAdd, 0, 53, currentWidth, 6);
                                        startFrom = 3;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -65 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 40, 126 - tempCurrentWidth, 12);
                                        break;
                                    // Hearts in rows of ten, one row for each j from 0 to sor,
                                    // each row drawn 4 pixels above the one before. translateName
                                    // lifts the name by 4 pixels per extra row.
                                    case 4:
                                        int startX = -5;
                                        int startY = 20;
                                        translateName = -sor * 4;
                                        for (int j = 0; j <= sor; j++) {
                                            // vitx is this row's hearts, and hpx is the health
                                            // points in it, two per heart. With max 30 and health
                                            // 25, row 0 has 10 hearts and 20 points, and row 1 has
                                            // 5 hearts and 5 points.
                                            float vitx = Math.min((int) (vit2 - (j * 10)), 10);
                                            float hpx = Math.min((int) (hp - (j * 20)), 20);
                                            float xpos = Math.min((int) (vit2 - (j * 10)), 10);
                                            // With several rows, every row is laid out as if it
                                            // held ten hearts, so a shorter top row shares the
                                            // left edge of the full rows.
                                            if (sor > 0) {
                                                xpos = 10;
                                            }
                                            // Even values of i place one 9-pixel heart container
                                            // per heart, 10 pixels apart, since x grows by 5 for
                                            // each step of i.
                                            for (int i = 1; i <= vitx * 2; i++) {
                                                if (i % 2 == 0) {
                                                    blit(collector, matrixStackIn, MobHealthBar.HpBarGui, ((startX * 2) + (startX * (int) xpos)) - (startX * i) + posXAdd, startY + posYAdd - (j * 4), 0, 62, 9, 9);
                                                }
                                            }
                                            // Each health point draws a half heart: odd points use
                                            // the left half at u 0, even points the right half at
                                            // u 4, so two points fill one heart.
                                            for (int i = 1; i <= hpx; i++) {
                                                if (i % 2 != 0) {
                                                    blit(collector, matrixStackIn, MobHealthBar.HpBarGui, (1 + startX + (startX * (int) Math.ceil(xpos))) - (startX * i) + posXAdd, 21 + posYAdd - (j * 4), 0, 72, 4, 7);
                                                } else {
                                                    blit(collector, matrixStackIn, MobHealthBar.HpBarGui, (startX + (startX * (int) Math.ceil(xpos))) - (startX * i) + posXAdd, 21 + posYAdd - (j * 4), 4, 72, 4, 7);
                                                }
                                            }
                                            tempCurrentWidth = (int) Math.max(0, hpx);
                                            // Positions past the filled points get 5-pixel
                                            // HpBarGuiBG pieces, alternating u 5 and u 0, covering
                                            // the unfilled part of the row.
                                            for (int i = 1 + tempCurrentWidth; i <= vitx * 2; i++) {
                                                if (i % 2 == 0) {
                                                    blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, (5 + startX * 2 + (startX * (int) xpos)) - (startX * i) + posXAdd, startY + posYAdd - (j * 4), 5, 62, 5, 9);
                                                } else {
                                                    blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, (5 + startX * 2 + (startX * (int) xpos)) - (startX * i) + posXAdd, startY + posYAdd - (j * 4), 0, 62, 5, 9);
                                                }
                                            }
                                            // Each row moves by zTranslate2 in depth, so the rows
                                            // sit on separate depth layers.
                                            matrixStackIn.translate(0, 0, zTranslate2);
                                        }
                                        widthMultiplier = 99f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        // Style 4 shows the name only, at the larger text scale of
                                        // 0.85.
                                        textHp = false;
                                        scaleText = 0.85f;
                                        translateText = 5f;
                                        break;
                                    case 5:
                                        widthMultiplier = 118f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = true;
                                        scaleText = 0.7f;
                                        translateText = 5f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -65 + posXAdd, 20 + posYAdd, 0, 80, 126, 12);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -62 + posXAdd, 22 + posYAdd, 0, 92, currentWidth, 7);
                                        startFrom = 3;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -65 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 80, 126 - tempCurrentWidth, 12);
                                        break;
                                    case 6:
                                        widthMultiplier = 118f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = false;
                                        scaleText = 0.85f;
                                        translateText = 5f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -65 + posXAdd, 20 + posYAdd, 0, 100, 126, 12);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -62 + posXAdd, 23 + posYAdd, 0, 113, currentWidth, 7);
                                        startFrom = 3;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -65 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 100, 126 - tempCurrentWidth, 12);
                                        break;
                                    case 7:
                                        widthMultiplier = 120f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = true;
                                        scaleText = 0.7f;
                                        translateText = 5f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -65 + posXAdd, 20 + posYAdd, 0, 120, 126, 12);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -63 + posXAdd, 22 + posYAdd, 0, 133, currentWidth, 8);
                                        // startFrom equals the fill's inset from the frame's left
                                        // edge. Here the frame starts at -65 and the fill at -63,
                                        // giving 2; styles whose fill starts at -62 use 3.
                                        startFrom = 2;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -65 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 120, 126 - tempCurrentWidth, 12);
                                        break;
                                    // A 14-pixel icon with an 11-pixel horizontal fill: 10 of 20
                                    // health gives floor(5.5) = 5 pixels.
                                    case 8:
                                        widthMultiplier = 11f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = false;
                                        scaleText = 0.85f;
                                        translateText = 5f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -8 + posXAdd, 20 + posYAdd, 0, 142, 14, 12);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -7 + posXAdd, 20 + posYAdd, 0, 154, currentWidth, 12);
                                        startFrom = 1;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -8 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 142, 14 - tempCurrentWidth, 12);
                                        break;
                                    // Fills the same icon vertically. The fill quad starts 11 -
                                    // currentWidth pixels lower in both screen y and texture v,
                                    // and the HpBarGuiBG quad moves up by currentWidth + 1. At 10
                                    // of 20, currentWidth is 5, so the fill sits at y 26 with
                                    // height 6.
                                    case 9:
                                        widthMultiplier = 11f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = false;
                                        scaleText = 0.85f;
                                        translateText = 5f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -8 + posXAdd, 20 + posYAdd, 0, 142, 14, 12);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -7 + posXAdd, 20 + (11 - currentWidth) + posYAdd, 0, 154 + (11 - currentWidth), 14, 12 - (11 - currentWidth));
                                        startFrom = 1;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -8 + posXAdd, 20 + (-tempCurrentWidth) + posYAdd - 1, 0, 142 - tempCurrentWidth - 1, 14, 12);
                                        break;
                                    // Styles 10 to 13 use narrower frames of 105 or 110 pixels,
                                    // with fill scales of 99 or 104 pixels to match.
                                    case 10:
                                        widthMultiplier = 99f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = false;
                                        scaleText = 0.85f;
                                        translateText = 5f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -55 + posXAdd, 20 + posYAdd, 0, 166, 105, 12);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -52 + posXAdd, 22 + posYAdd, 0, 178, currentWidth, 8);
                                        startFrom = 3;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -55 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 166, 105 - tempCurrentWidth, 12);
                                        break;
                                    case 11:
                                        widthMultiplier = 104f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = false;
                                        scaleText = 0.85f;
                                        translateText = 5f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -57 + posXAdd, 20 + posYAdd, 0, 186, 110, 12);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -54 + posXAdd, 22 + posYAdd, 0, 198, currentWidth, 8);
                                        startFrom = 3;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -57 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 186, 110 - tempCurrentWidth, 12);
                                        break;
                                    case 12:
                                        widthMultiplier = 99f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = false;
                                        scaleText = 0.85f;
                                        translateText = 5f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -55 + posXAdd, 20 + posYAdd, 0, 206, 105, 12);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -52 + posXAdd, 22 + posYAdd, 0, 218, currentWidth, 8);
                                        startFrom = 3;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -55 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 206, 105 - tempCurrentWidth, 12);
                                        break;
                                    case 13:
                                        widthMultiplier = 104f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = false;
                                        scaleText = 0.85f;
                                        translateText = 5f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -57 + posXAdd, 20 + posYAdd, 0, 226, 110, 12);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -54 + posXAdd, 22 + posYAdd, 0, 238, currentWidth, 8);
                                        startFrom = 3;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -57 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 226, 110 - tempCurrentWidth, 12);
                                        break;
                                    // A 101-pixel bar taken from the same texture rows (v 62 and
                                    // 72) that style 4 uses for hearts.
                                    case 14:
                                        widthMultiplier = 99f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = false;
                                        scaleText = 0.85f;
                                        translateText = 5f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -52 + posXAdd, 20 + posYAdd, 0, 62, 101, 9);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -51 + posXAdd, 21 + posYAdd, 0, 72, currentWidth, 7);
                                        startFrom = 1;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -52 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 62, 101 - tempCurrentWidth, 9);
                                        break;
                                    // Any style value without its own case, including 0 and 1,
                                    // uses the first texture rows.
                                    default:
                                        widthMultiplier = 121f / vit;
                                        currentWidth = (int) Math.floor(hp * widthMultiplier);
                                        textName = true;
                                        textHp = true;
                                        scaleText = 0.7f;
                                        translateText = 11f;
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -65 + posXAdd, 20 + posYAdd, 0, 0, 126, 11);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGui, -62 + posXAdd, 22 + posYAdd, 0, 12, currentWidth, 7);
                                        startFrom = 3;
                                        tempCurrentWidth = Math.max(0, currentWidth);
                                        blit(collector, matrixStackIn, MobHealthBar.HpBarGuiBG, -65 + posXAdd + tempCurrentWidth + startFrom, 20 + posYAdd, tempCurrentWidth + startFrom, 0, 126 - tempCurrentWidth, 11);
                                }
                            }
                            // Text is offset in depth by zTranslate, away from the bar quads. At
                            // 20 blocks that is 0.4 units.
                            matrixStackIn.translate(0, 0, zTranslate);
                            if (textName && ConfigHolder.COMMON.SHOW_NAME.get())  {
                                // translateName is non-zero only in style 4. The translation stays
                                // in the pose, so the hp text below moves with it.
                                matrixStackIn.translate(0.0f, translateName, 0f);
                                // The name sits at y 10, above the bar at y 20, since y grows
                                // downward.
                                drawString(matrixStackIn, collector, entity.getName().getString(), (int) nameX - 2 + posXAdd, 10 + posYAdd, Integer.parseInt("ffffff", 16), false);
                            }
                            //draw hp numbers
                            if (textHp && ConfigHolder.COMMON.SHOW_HP.get()) {
                                // Moves the hp text down by 11.5 * scaleText, adjusted by posYAdd
                                // with a slightly different factor above and below zero. At
                                // scaleText 0.7 and posYAdd 0 that is 8.05 units.
                                if (posYAdd < 0) {
                                    matrixStackIn.translate(0.0f, 11.5f * scaleText * ((posYAdd * 0.0375f) + 1), 0f);
                                } else {
                                    matrixStackIn.translate(0.0f, 11.5f * scaleText * ((posYAdd * 0.036f) + 1), 0f);
                                }

                                // Coordinates passed to drawString below are in the scaled space:
                                // y 22 at scale 0.7 lands 15.4 units below the translated origin.
                                matrixStackIn.scale(scaleText, scaleText, scaleText);
                                drawString(matrixStackIn, collector, (int) hp + "/" + (int) vit, (int) hpWidth + posXAdd, 22 + posYAdd, Integer.parseInt("ffffff", 16), false);

                            }
                        }
                        // Pops the pose pushed before the camera rotation, undoing the rotation,
                        // the scales and every text offset.
                        matrixStackIn.popPose();
                    }
                }
            }
        }
    }

    /**
     * Submits one line of text at full brightness. The OR with 0xFF000000 forces full alpha, so
     * 0xffffff becomes opaque white.
     */
    public static void drawString(PoseStack stack, SubmitNodeCollector collector, String text, int x, int y, int color, boolean shadow) {
        int packedLight = 0xF000F0;
        FormattedCharSequence sequence = FormattedCharSequence.forward(text, Style.EMPTY);
        collector.order(10).submitText(stack, x, y, sequence, shadow, Font.DisplayMode.NORMAL, packedLight, color | 0xFF000000, 0, 0);
    }

    /**
     * Submits one textured quad of uWidth by vHeight pixels at (x, y) in the current pose,
     * sampling a region of the same size. The texture is assumed to be 256 by 256. Example: u 0, v
     * 12, width 60 and height 7 map to u 0 to 0.234 and v 0.047 to 0.074.
     */
    public static void blit(SubmitNodeCollector collector, PoseStack poseStack, Identifier texture, int x, int y, int uOffset, int vOffset, int uWidth, int vHeight) {
        float texWidth = 256.0F;
        float texHeight = 256.0F;
        float minU = uOffset / texWidth;
        float maxU = (uOffset + uWidth) / texWidth;
        float minV = vOffset / texHeight;
        float maxV = (vOffset + vHeight) / texHeight;

        float xLeft = x;
        float xRight = x + uWidth;
        float yBottom = y;
        float yTop = y + vHeight;

        // Use translucent type for transparency support
        RenderType renderType = RenderTypes.entityTranslucent(texture);

        // Light: Maximum (15728880) with emission lift to ensure no dark shading
        int packedLight = LightCoordsUtil.lightCoordsWithEmission(15728880, 2);
        int noOverlay = OverlayTexture.NO_OVERLAY;
        // All bits set is opaque white, so the texture's colours pass through unchanged.
        int color = -1; // White

        poseStack.pushPose();
        // Translate to the vertical center
        poseStack.translate(0.0F, (yBottom + yTop) / 2.0F, 0.0F);
        // Translate back
        poseStack.translate(0.0F, -((yBottom + yTop) / 2.0F), 0.0F);

        // The pose is captured by the collector, and the quad is written when the collector runs
        // this callback. Each corner pairs screen y with v in the same direction, so yTop, the
        // larger y, takes maxV and the texture is not flipped.
        collector.submitCustomGeometry(poseStack, renderType, (pose, buffer) -> {
            org.joml.Matrix4f matrix = pose.pose();

            // Vertex order: BOTTOM-LEFT, TOP-LEFT, TOP-RIGHT, BOTTOM-RIGHT
            buffer.addVertex(matrix.transformPosition(xLeft, yTop, 0, new org.joml.Vector3f()).x(), matrix.transformPosition(xLeft, yTop, 0, new org.joml.Vector3f()).y(), matrix.transformPosition(xLeft, yTop, 0, new org.joml.Vector3f()).z(), color, minU, maxV, noOverlay, packedLight, 0.0F, 0.0F, 1.0F);
            buffer.addVertex(matrix.transformPosition(xLeft, yBottom, 0, new org.joml.Vector3f()).x(), matrix.transformPosition(xLeft, yBottom, 0, new org.joml.Vector3f()).y(), matrix.transformPosition(xLeft, yBottom, 0, new org.joml.Vector3f()).z(), color, minU, minV, noOverlay, packedLight, 0.0F, 0.0F, 1.0F);
            buffer.addVertex(matrix.transformPosition(xRight, yBottom, 0, new org.joml.Vector3f()).x(), matrix.transformPosition(xRight, yBottom, 0, new org.joml.Vector3f()).y(), matrix.transformPosition(xRight, yBottom, 0, new org.joml.Vector3f()).z(), color, maxU, minV, noOverlay, packedLight, 0.0F, 0.0F, 1.0F);
            buffer.addVertex(matrix.transformPosition(xRight, yTop, 0, new org.joml.Vector3f()).x(), matrix.transformPosition(xRight, yTop, 0, new org.joml.Vector3f()).y(), matrix.transformPosition(xRight, yTop, 0, new org.joml.Vector3f()).z(), color, maxU, maxV, noOverlay, packedLight, 0.0F, 0.0F, 1.0F);
        });
        poseStack.popPose();
    }
}
