package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Stand-in server launcher (not part of the project): starts one part on the stand-in server.
 * Each start gets a class loader of its own over the class path, as a real loader would, so that
 * starts within one JVM (the tests) share no static state. The tests type lines through
 * {@link #type}; {@link #main} reads them from standard input.
 */
public final class Host implements AutoCloseable {
    private final URLClassLoader loader;
    private final Object console;
    private final Method typeMethod;
    private final Method tickMethod;
    private final List<String> printed = new ArrayList<>();
    private final boolean echo;
    private int seen;
    private boolean running = true;

    /** Starts the part on the class path with the given loader (fabric, neoforge, forge, bukkit). */
    public Host(String loaderName, Path runDir) {
        this(loaderName, runDir, false);
    }

    private Host(String loaderName, Path runDir, boolean echo) {
        this.echo = echo;
        loader = new URLClassLoader(classPath(), ClassLoader.getPlatformClassLoader());
        Consumer<String> out = this::print;
        try {
            Class<?> consoleClass = Class.forName("standin.Console", true, loader);
            typeMethod = consoleClass.getMethod("type", String.class);
            tickMethod = consoleClass.getMethod("tick");
            console = call(consoleClass.getMethod("open", String.class, Path.class, Consumer.class),
                    null, loaderName, runDir.toAbsolutePath(), out);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types the input lines in turn; returns what was printed since the last call. */
    public List<String> type(String... lines) {
        for (String line : lines) {
            if (running) {
                running = (Boolean) call(typeMethod, console, line);
            }
        }
        synchronized (printed) {
            List<String> fresh = new ArrayList<>(printed.subList(seen, printed.size()));
            seen = printed.size();
            return fresh;
        }
    }

    @Override
    public void close() throws Exception {
        type("stop");
        loader.close();
    }

    private void print(String line) {
        synchronized (printed) {
            printed.add(line);
        }
        if (echo) {
            System.out.println(line);
        }
    }

    private static Object call(Method method, Object target, Object... args) {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(method.getDeclaringClass().getClassLoader());
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    private static URL[] classPath() {
        if (Host.class.getClassLoader() instanceof URLClassLoader parent) {
            return parent.getURLs();
        }
        List<URL> urls = new ArrayList<>();
        try {
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                urls.add(Path.of(entry).toUri().toURL());
            }
        } catch (java.net.MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        return urls.toArray(new URL[0]);
    }

    /**
     * The root pom's exec:java passes [module, "PART LOADER [DIR]"]; only module PART starts. DIR is
     * the run directory, run/ by default. Typed lines come from standard input until "stop" or its
     * end; queued main-thread tasks run while the console waits for a line.
     */
    public static void main(String[] args) throws Exception {
        String[] start = args[1].trim().split(" +");
        if (!args[0].equals(start[0])) {
            return;
        }
        if (start.length < 2) {
            System.err.println("Usage: -Dstart=\"PART LOADER [DIR]\", LOADER one of fabric, neoforge, forge, bukkit");
            return;
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (java.io.IOException ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        Host host = new Host(start[1], Path.of(start.length > 2 ? start[2] : "run"), true);
        while (host.running) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                call(host.tickMethod, host.console);
            } else {
                host.type(line);
            }
        }
        host.loader.close();
    }
}
