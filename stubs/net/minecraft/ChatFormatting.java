// Stand-in for the game: the text colours that the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GRAY, DARK_GRAY, BLUE, GREEN, RED
}
