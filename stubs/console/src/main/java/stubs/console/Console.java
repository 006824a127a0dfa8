package stubs.console;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Reads the stand-in servers' console lines (shared/console.md) and hands each to a Host. */
public final class Console {

    /** Where chat lines go; System.out unless a script captures them. */
    public static PrintStream out = System.out;

    private Console() {}

    /** Prints a chat line that a player receives. */
    public static void chat(String name, String text) {
        out.println("[" + name + "] " + text);
    }

    /** A line that a proxy hands on to a backend. */
    public static void forward(String name, String server, String line) {
        out.println("[" + name + " -> " + server + "] " + line);
    }

    /** Reads standard input until it ends or {@code stop}. */
    public static void run(Host host) {
        run(host, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Runs the lines and returns what they printed, for tests. */
    public static String script(Host host, String... lines) {
        PrintStream old = out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        try {
            run(host, new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            out = old;
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    public static void run(Host host, BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isBlank()) continue;
                if (line.trim().equals("stop")) break;
                try {
                    if (!handle(host, line)) out.println("? " + line);
                } catch (UnsupportedOperationException | IllegalArgumentException e) {
                    out.println("? " + line);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        host.stop();
    }

    private static boolean handle(Host host, String line) {
        String[] w = line.trim().split("\\s+");
        String a = w.length > 1 ? w[1] : null;
        switch (w[0]) {
            case "join":
                if (w.length == 2) host.join(a, 0, 64, 0, null);
                else if (w.length == 3) host.joinServer(a, w[2]);
                else if (w.length == 5 || w.length == 6)
                    host.join(a, num(w[2]), num(w[3]), num(w[4]), w.length == 6 ? w[5] : null);
                else return false;
                return true;
            case "op":
                if (w.length != 2) return false;
                host.op(a);
                return true;
            case "tab":
                if (w.length < 3 || !w[2].startsWith("/")) return false;
                String rest = line.substring(line.indexOf('/') + 1);
                chat(a, "suggestions: " + String.join(", ", host.tab(a, rest)));
                return true;
            case "move":
                if (w.length != 5) return false;
                host.move(a, num(w[2]), num(w[3]), num(w[4]));
                return true;
            case "hit":
                if (w.length != 3) return false;
                host.hit(a, w[2]);
                return true;
            case "hurt":
                if (w.length != 2) return false;
                host.hurt(a);
                return true;
            case "block":
                if (w.length != 5 && w.length != 6) return false;
                host.block((int) Math.floor(num(w[1])), (int) Math.floor(num(w[2])), (int) Math.floor(num(w[3])),
                        w[4], w.length == 6 ? w[5] : null);
                return true;
            case "mob":
                if (w.length != 4 && w.length != 5) return false;
                host.mob(num(w[1]), num(w[2]), num(w[3]), w.length == 5 ? w[4] : null);
                return true;
            case "quit":
                if (w.length != 2) return false;
                host.quit(a);
                return true;
            case "wait":
                if (w.length != 2) return false;
                long ticks = Math.round(num(w[1]) * 20);
                for (long i = 0; i < ticks; i++) host.tick();
                return true;
            default:
                if (w.length < 2 || !w[1].startsWith("/") || w[1].length() < 2) return false;
                host.command(w[0], String.join(" ", Arrays.copyOfRange(w, 1, w.length)).substring(1));
                return true;
        }
    }

    private static double num(String s) {
        return Double.parseDouble(s);
    }
}
