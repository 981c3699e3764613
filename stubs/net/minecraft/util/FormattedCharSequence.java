// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    /** The characters in order; this stand-in keeps no style. */
    String text();

    static FormattedCharSequence forward(String text, Style style) {
        return () -> text;
    }
}
