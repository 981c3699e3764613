// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class NeoForgeMod {
    public static final Holder<Attribute> NAMETAG_DISTANCE = new Holder.Reference<>(new ResourceKey<>(Identifier.fromNamespaceAndPath("neoforge", "nametag_distance")));
}
