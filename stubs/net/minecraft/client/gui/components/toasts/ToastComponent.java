// Stand-in for the game: the toasts; nothing is drawn, so there is nothing to clear.
package net.minecraft.client.gui.components.toasts;

public class ToastComponent {
    public void clear() {
    }
}
