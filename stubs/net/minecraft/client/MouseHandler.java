// Stand-in for the game: the mouse, its position in window pixels.
package net.minecraft.client;

public class MouseHandler {
    private double xpos;
    private double ypos;
}
