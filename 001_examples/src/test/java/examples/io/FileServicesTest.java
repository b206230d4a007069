/*
 * Runs FileBrowser in its own JVM, typing commands on its standard input, and HelloWorld in this
 * JVM. Both use one server whose file systems users and docs map to a temporary folder and its sub
 * folder. The tests check the exact prompt and listing text, the messages for bad input, and that
 * HelloWorld writes its file once and finds it on the second run.
 */
package examples.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import examples.StandIn;

/**
 * The server's file systems, browsed and written through the file services.
 */
class FileServicesTest {

    @TempDir
    static Path users;
    static StandIn.Program server;

    @BeforeAll
    static void start() throws Exception {
        // afile holds two bytes, so the listing must show it with size 2.
        Files.createDirectory(users.resolve("sub"));
        Files.writeString(users.resolve("afile"), "hi");
        // docs is the sub folder inside users, so a file written through docs is also found at
        // users/sub.
        server = StandIn.server("files", "weblogic.io.fileSystem.users=" + users, "weblogic.io.fileSystem.docs=" + users.resolve("sub"));
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    static String browse(String typed) throws Exception {
        // An empty ready text is contained in any output, so the Program constructor returns at
        // once instead of waiting for a prompt.
        try (StandIn.Program browser = new StandIn.Program("", "examples.io.FileBrowser", server.url)) {
            browser.type(typed);
            // Closing standard input ends the browser's input; finish waits up to 30 seconds for
            // the process to end, then returns everything it printed.
            return browser.finish();
        }
    }

    @Test
    void fileBrowser() throws Exception {
        String out = browse("2\nls\ncd sub\ncd ..\nlf\ns\ncf #\nhelp\nq\n");
        assertTrue(out.contains("1) docs\n2) users\nChoose one by number:users />"), out);
        // Listing rows show the flags wr, F with size 2 for afile, and D with any size for sub.
        assertTrue(out.matches("(?s).*wr F +2 afile\n.*") && out.matches("(?s).*wr D +\\d+ sub\n.*"), out);
        // Prompts have no newline, so each command's output runs on after its prompt; the s
        // command prints the server URL.
        assertTrue(out.contains("users />users /sub>users />1) docs\n2) users\nusers />" + server.url + "\nusers /># />FileBrowser Commands"), out);
    }

    @Test
    void fileBrowserErrors() throws Exception {
        // "x" is not a number and "3" is above the two file systems; each gets its own message,
        // and the browser ends when input runs out.
        assertTrue(browse("x\n").endsWith("Choose one by number:Invalid format: type in a number between 1 and 2\n"));
        assertTrue(browse("3\n").endsWith("Choose one by number:Index out of range: type in a number between 1 and 2\n"));
        assertTrue(browse("2\n").endsWith("Choose one by number:users />\n"), "the end of input quits");
        String out = browse("2\ncd afile\ncd ../..\ncf nosuch\nq\n");
        // cd into a file, climbing above the root, and cf to an unknown file system each print an
        // error and return to the prompt.
        assertTrue(out.contains("users />afile is not a valid directory\nusers />Unable to get directory ../..\nusers />Unknown file system nosuch\nusers />"), out);
    }

    @Test
    void helloWorld() throws Exception {
        String[] args = {server.url, "docs", "test"};
        // The first run creates test in docs, which lands at users/sub/test.
        assertTrue(StandIn.out(() -> HelloWorld.main(args)).endsWith("Writing to the file\nReading from the file\nFile contents: Hello World\n"));
        assertEquals("Hello World", Files.readString(users.resolve("sub/test")));
        // The second run finds the existing file and only reads it.
        assertTrue(StandIn.out(() -> HelloWorld.main(args)).endsWith("The file already exists\nReading from the file\nFile contents: Hello World\n"));
    }

    /** An unknown file system, and a server that is not there. */
    @Test
    void helloWorldErrors() throws Exception {
        String out = StandIn.out(() -> HelloWorld.main(new String[] {server.url, "nosuch", "test"}));
        assertTrue(out.contains("weblogic.common.T3Exception: No file system named nosuch"), out);
        assertTrue(out.endsWith("the property weblogic.io.fileSystem.nosuch set.\n"), out);
        // freePort returns a port that was just released, so nothing is listening there and the
        // lookup fails with CommunicationException.
        out = StandIn.out(() -> HelloWorld.main(new String[] {"t3://localhost:" + StandIn.freePort(), "docs", "test"}));
        assertTrue(out.contains("javax.naming.CommunicationException"), out);
    }
}
