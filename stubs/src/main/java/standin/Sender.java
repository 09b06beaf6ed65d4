// Stand-in for the Minecraft server: a command sender that keeps what it is sent.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public abstract class Sender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** Every message sent so far, oldest first; clearing it starts over. */
    public List<String> getMessages() {
        return messages;
    }
}
