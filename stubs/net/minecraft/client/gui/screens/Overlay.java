// Stand-in for the game: a loading overlay; none is ever shown.
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
