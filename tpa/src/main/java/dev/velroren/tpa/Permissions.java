package dev.velroren.tpa;

/**
 * Permission nodes.
 */
public final class Permissions {

    /** Whether a node is an admin node: settings, reload or any bypass. */
    public static boolean isAdmin(String node) {
        // Assumes a non-null node; a null node reaches startsWith after the two equals checks
        // fail.
        return "yeths.tpa.settings".equals(node)
                || "yeths.tpa.reload".equals(node)
                || node.startsWith("yeths.tpa.bypass.");
    }
}
