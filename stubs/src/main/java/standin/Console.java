/*
 * Tasks queued by runOnMain run only when a line is typed or while wait sleeps, not on the game's
 * twenty ticks per second; a typed wait N keeps running them for N seconds plus a quarter second.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Stand-in server console (not part of the project): one per start, inside the start's own class
 * loader. It reads the typed lines of PLAN.md, runs the main-thread task queue, and prints each
 * chat message a player receives as "[Name] text". Each loader's subclass loads the part and
 * fires that loader's events.
 */
public abstract class Console {
    private static final Queue<Runnable> TASKS = new ConcurrentLinkedQueue<>();
    private static Console current;

    protected final Path runDir;
    private final Consumer<String> out;
    private final Set<String> online = new LinkedHashSet<>();

    protected Console(Path runDir, Consumer<String> out) {
        this.runDir = runDir;
        this.out = out;
    }

    public static Console open(String loader, Path runDir, Consumer<String> out) throws Exception {
        current = switch (loader) {
            case "fabric" -> new FabricConsole(runDir, out);
            case "neoforge" -> new NeoForgeConsole(runDir, out);
            case "forge" -> new ForgeConsole(runDir, out);
            case "bukkit" -> new BukkitConsole(runDir, out);
            default -> throw new IllegalArgumentException("Unknown loader " + loader + ": fabric, neoforge, forge or bukkit");
        };
        current.start();
        current.ensureOnline("Steve");
        return current;
    }

    /** The run directory of the running start. */
    public static Path runDir() {
        return current.runDir;
    }

    /** Queues a task for the main thread (the console's). */
    public static void runOnMain(Runnable task) {
        TASKS.add(task);
    }

    /** A chat line that player received; colour codes are left out. */
    public static void chat(String player, String text) {
        current.out.accept("[" + player + "] " + text.replaceAll("§.", ""));
    }

    /** A clickable piece's action as printed after it. */
    public static String action(String kind, String value) {
        return "{" + kind + ":" + value + "}";
    }

    public void tick() {
        for (Runnable task; (task = TASKS.poll()) != null; ) {
            task.run();
        }
    }

    /** Handles one typed line; false once the server has stopped. */
    public boolean type(String line) throws Exception {
        tick();
        String player = "Steve";
        if (line.startsWith("as ")) {
            String[] parts = line.split(" ", 3);
            player = parts[1];
            line = parts.length > 2 ? parts[2] : "";
            ensureOnline(player);
        }
        String[] words = line.trim().split(" +");
        try {
            return dispatch(player, line, words);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.accept("Error: " + e);
            return true;
        }
    }

    private boolean dispatch(String player, String line, String[] words) throws Exception {
        switch (words[0]) {
            case "tab" -> out.accept("tab: " + String.join(", ", complete(player, line.substring(4).replaceFirst("^/", ""))));
            case "move" -> move(player, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "dim" -> dim(player, words[1]);
            case "hurt" -> {
                if (words.length > 1) {
                    ensureOnline(words[1]);
                }
                hurt(player, words.length > 1 ? words[1] : null);
            }
            case "wait" -> {
                long end = System.nanoTime() + (long) (Double.parseDouble(words[1]) * 1e9) + 250_000_000L;
                while (System.nanoTime() < end) {
                    tick();
                    Thread.sleep(10);
                }
                tick();
            }
            case "where" -> out.accept("[where] " + where(player));
            case "stop" -> {
                stop();
                return false;
            }
            default -> {
                if (line.startsWith("/")) {
                    command(player, line.substring(1));
                } else {
                    out.accept("Unknown input: " + line);
                }
            }
        }
        return true;
    }

    private void ensureOnline(String player) throws Exception {
        if (online.add(player)) {
            join(player);
        }
    }

    protected static String place(String dimension, double x, double y, double z, float yaw, float pitch) {
        return String.format(Locale.ROOT, "%s %.1f %.1f %.1f %.1f %.1f", dimension, x, y, z, yaw, pitch);
    }

    /** The part's one copy of a loader's metadata file. */
    protected static InputStream resource(String name) throws IOException {
        InputStream in = Console.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " is not on the class path");
        }
        return in;
    }

    /**
     * The classes in the class path's folders whose file names the annotation, as a loader that
     * scans for its mod annotation finds them.
     */
    protected static List<Class<?>> annotated(Class<? extends Annotation> annotation)
            throws IOException, URISyntaxException, ClassNotFoundException {
        byte[] descriptor = ("L" + annotation.getName().replace('.', '/') + ";").getBytes();
        List<Class<?>> found = new ArrayList<>();
        for (Enumeration<URL> roots = Console.class.getClassLoader().getResources(""); roots.hasMoreElements(); ) {
            URL root = roots.nextElement();
            // Jar roots are skipped, so only classes in plain class folders are found, whereas a
            // real loader also scans mod jars.
            if (!root.getProtocol().equals("file")) {
                continue;
            }
            Path dir = Path.of(root.toURI());
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    if (contains(Files.readAllBytes(file), descriptor)) {
                        String name = dir.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                        Class<?> type = Class.forName(name.substring(0, name.length() - 6));
                        if (type.isAnnotationPresent(annotation)) {
                            found.add(type);
                        }
                    }
                }
            } catch (UncheckedIOException e) {
                throw e.getCause();
            }
        }
        return found;
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    protected abstract void start() throws Exception;

    protected abstract void join(String player) throws Exception;

    /** The player typed "/" + line. */
    protected abstract void command(String player, String line) throws Exception;

    protected abstract List<String> complete(String player, String line) throws Exception;

    protected abstract void move(String player, double x, double y, double z);

    protected abstract void dim(String player, String id);

    protected abstract void hurt(String victim, String attacker);

    protected abstract String where(String player);

    protected abstract void stop() throws Exception;
}
