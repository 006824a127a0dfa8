// Stand-in: a chat text's colour, weight and click action.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, boolean bold, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, false, null);

    public Style withColor(ChatFormatting color) { return new Style(color, bold, clickEvent); }

    public Style withBold(boolean bold) { return new Style(color, bold, clickEvent); }

    public Style withClickEvent(ClickEvent clickEvent) { return new Style(color, bold, clickEvent); }
}
