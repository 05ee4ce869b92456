package dev.brilemex.gearcompare;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.main.Main;

/** Starts the stand-in game as a user does, and returns what it printed and logged. */
final class Game {
    interface Action {
        void run() throws Exception;
    }

    private Game() {}

    static String run(String... args) throws Exception {
        return capture(() -> Main.main(args));
    }

    /** What the action prints and logs to standard output and standard error. */
    static String capture(Action action) throws Exception {
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        PrintStream out = System.out;
        PrintStream err = System.err;
        PrintStream both = new PrintStream(captured, true, StandardCharsets.UTF_8);
        System.setOut(both);
        System.setErr(both);
        try {
            action.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return captured.toString(StandardCharsets.UTF_8);
    }
}
