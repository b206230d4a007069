package examples;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shared by the tests: runs the examples as their users do, and starts the stand-in server.
 */
public final class StandIn {

    public interface Job {
        void run() throws Exception;
    }

    /** Runs the job with System.out and System.err captured, and returns both as one text. */
    public static synchronized String out(Job job) throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true);
        System.setOut(capture);
        System.setErr(capture);
        try {
            job.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString();
    }

    public static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * The stand-in server in its own JVM, named and on free ports, with more settings as
     * "name=value"; code hosted in this JVM reaches it through java.naming.provider.url.
     */
    public static Program server(String name, String... settings) throws Exception {
        int port = freePort();
        List<String> args = new ArrayList<>(List.of("-Dweblogic.Name=" + name, "-Dweblogic.ListenPort=" + port,
            "-Dstubs.jms.port=" + freePort()));
        for (String setting : settings)
            args.add("-D" + setting);
        args.add("stubs.Server");
        Program server = new Program("is listening", args.toArray(new String[0]));
        server.url = "t3://localhost:" + port;
        System.setProperty("java.naming.provider.url", server.url);
        return server;
    }

    /** A program run in its own JVM on the test class path; started once it prints the ready text. */
    public static final class Program implements AutoCloseable {
        public String url;
        private final Process process;
        private final StringBuffer output = new StringBuffer();

        public Program(String ready, String... args) throws Exception {
            List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Djava.rmi.server.hostname=localhost"));
            command.addAll(List.of(args));
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = in.readLine()) != null; )
                        output.append(line).append('\n');
                } catch (Exception closed) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            await(ready);
        }

        /** Waits at most 30 seconds until the program has printed the text, and returns its output. */
        public String await(String text) throws Exception {
            for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30); !output.toString().contains(text); Thread.sleep(50))
                if (System.nanoTime() > end)
                    throw new AssertionError("No \"" + text + "\" in:\n" + output);
            return output.toString();
        }

        /** Types the lines on the program's standard input. */
        public void type(String lines) throws Exception {
            process.getOutputStream().write(lines.getBytes());
            process.getOutputStream().flush();
        }

        /** Ends the program's standard input, waits until the program ends, and returns its output. */
        public String finish() throws Exception {
            process.getOutputStream().close();
            process.waitFor(30, TimeUnit.SECONDS);
            Thread.sleep(200);
            return output.toString();
        }

        public void close() throws Exception {
            process.destroy();
            process.waitFor();
        }
    }
}
