// Stand-in for the game: the client options that the mod sets.
package net.minecraft.client;

public class Options {
    /** 0 is the largest scale that fits the window. */
    private final OptionInstance<Integer> guiScale = new OptionInstance<>(0);

    public OptionInstance<Integer> guiScale() {
        return guiScale;
    }
}
