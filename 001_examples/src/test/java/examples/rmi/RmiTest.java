/*
 * Starts one server through StandIn.server before all tests and closes it after them, so the tests
 * share its bound names. Each test runs an example's main, captures what it prints with
 * StandIn.out and checks that text.
 */
package examples.rmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import examples.StandIn;
import examples.rmi.hello.HelloClient;
import examples.rmi.multihello.sayHello;

/**
 * RMI objects bound by name in the stand-in server and called through it.
 */
class RmiTest {

    static StandIn.Program server;

    @BeforeAll
    static void start() throws Exception {
        server = StandIn.server("rmi");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /** HelloImpl binds HelloServer and HelloClient calls it; a second HelloImpl finds the name bound. */
    @Test
    void hello() throws Exception {
        // The port is the text after the last colon of the URL, so a URL ending in :7001 gives
        // 7001.
        String port = server.url.substring(server.url.lastIndexOf(':') + 1);
        String bound = StandIn.out(() -> examples.rmi.hello.HelloImpl.main(new String[0]));
        assertTrue(bound.contains("HelloImpl created and bound in the registry to the name HelloServer"), bound);
        assertEquals("Successfully connected to HelloServer on localhost at port " + port + ": Hello World!\n",
            StandIn.out(() -> HelloClient.main(new String[] {"localhost", port})));
        String again = StandIn.out(() -> examples.rmi.hello.HelloImpl.main(new String[0]));
        // HelloServer is still bound from the first call, so this bind prints a
        // NameAlreadyBoundException.
        assertTrue(again.contains("javax.naming.NameAlreadyBoundException: HelloServer"), again);
    }

    /** Ten objects bound, each greeting ten times. */
    @Test
    void multiHello() throws Exception {
        String bound = StandIn.out(() -> examples.rmi.multihello.HelloImpl.main(new String[0]));
        assertTrue(bound.endsWith("MultiHelloServer9 created.\nCreated and registered 10 MultiHelloImpls.\n"), bound);
        List<String> lines = StandIn.out(() -> sayHello.main(new String[] {server.url})).lines().toList();
        assertEquals(100, lines.size());
        // Ten objects greeting ten times give 100 lines; index 37 is 3 times 10 plus 7, so the
        // lines run object by object and the greetings count from 0.
        assertEquals("Hello! From MultiHelloServer3 7", lines.get(37));
    }
}
