package dev.velroren.tpa.platform;

/** Platform-neutral text colours; adapters map these to their native colour/formatting. */
public enum ChatColor {
    /**
     * Adapters append this character after '§', so GRAY's '7' renders as "§7".
     */
    GOLD('6'), RED('c'), GREEN('a'), GRAY('7'), YELLOW('e'), WHITE('f'), DARK_RED('4'), AQUA('b');

    /** Legacy '§' colour code for this colour (e.g. {@code '6'} for gold), used by adapters
     *  that render through a section-sign colour code. */
    public final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** {@code text} behind this colour's section-sign code, e.g. "§7text" for GRAY. */
    public String wrap(String text) {
        return "§" + code + text;
    }
}
