// Stand-in for the game: the window's size and GUI scale.
package com.mojang.blaze3d.platform;

import net.minecraft.client.Minecraft;

public class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The GUI scale option, where 0 or a scale too large for the window takes the largest that fits. */
    public double getGuiScale() {
        int wanted = Minecraft.getInstance().options.guiScale().get();
        int scale = 1;
        while (scale != wanted && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) {
            scale++;
        }
        return scale;
    }

    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / getGuiScale());
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / getGuiScale());
    }
}
