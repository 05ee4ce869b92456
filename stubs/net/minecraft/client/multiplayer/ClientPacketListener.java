// Stand-in for the game: the connection to the server. The server is not rebuilt: a command is only logged.
package net.minecraft.client.multiplayer;

import org.slf4j.LoggerFactory;

public class ClientPacketListener {
    public void sendCommand(String command) {
        LoggerFactory.getLogger("server").info("/{}", command);
    }
}
