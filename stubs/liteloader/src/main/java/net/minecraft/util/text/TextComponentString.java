package net.minecraft.util.text;

/** Stand-in: a chat text (1.12). */
public class TextComponentString {
  private final String text;
  private final Style style = new Style();

  public TextComponentString(String text) { this.text = text; }

  public Style func_150256_b() { return style; }

  /**
   * Omits the game's trailing reset code.
   */
  public String func_150260_c() { return (style.color != null ? style.color : "") + text; } // getFormattedText
}
