package examples;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Shared by the tests: runs an example as its users do and returns what it printed.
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
}
