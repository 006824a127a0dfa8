// Stand-in: chat colours.
package net.minecraft;

public enum ChatFormatting {
    GREEN, RED
}
