package net.minecraft.util.text;

/** Stand-in: a chat text's style (1.12): its colour. */
public class Style {
  TextFormatting color;

  public Style func_150238_a(TextFormatting color) { // setColor
    this.color = color;
    return this;
  }
}
