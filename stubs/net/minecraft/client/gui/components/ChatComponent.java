// Stand-in for the game: the chat; nothing is drawn, so there is nothing to clear.
package net.minecraft.client.gui.components;

public class ChatComponent {
    public void clearMessages(boolean clearSentHistory) {
    }
}
