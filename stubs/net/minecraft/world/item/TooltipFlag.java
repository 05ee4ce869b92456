// Stand-in for the game: whether a tooltip is the advanced one.
package net.minecraft.world.item;

public interface TooltipFlag {
    record Default(boolean advanced) implements TooltipFlag {
        public static final Default NORMAL = new Default(false);
    }
}
