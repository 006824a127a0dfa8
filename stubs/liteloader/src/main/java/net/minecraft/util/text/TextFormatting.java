package net.minecraft.util.text;

/** Stand-in: chat colours (1.12), each shown as its section-sign code. */
public enum TextFormatting {
  DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');

  private final char code;

  TextFormatting(char code) { this.code = code; }

  @Override public String toString() { return "§" + code; }
}
