package org.bukkit;

/** Stand-in for Bukkit's ChatColor: a colour that reads as its section-sign code. */
public enum ChatColor {
    AQUA('b'), DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
