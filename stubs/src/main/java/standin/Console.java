// Stand-in for the Minecraft server: its console, reading one command a line from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;

public final class Console {
    private Console() {
    }

    /** Starts the server in the working directory, runs each line as the console, and stops at the end of input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.startsWith("/")) {
                line = line.substring(1);
            }
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (!server.dispatchCommand(server.getConsoleSender(), line)) {
                System.out.println("Unknown command: " + line.split(" ")[0]);
            }
            print(server);
        }
        server.stop();
        print(server);
    }

    private static void print(StandInServer server) {
        for (String message : server.getConsoleSender().getMessages()) {
            System.out.println(ChatColor.stripColor(message));
        }
        server.getConsoleSender().getMessages().clear();
    }
}
