/*
 * Starts an H2 TCP server, runs stopPointBaseServer.main twice, and checks that the first run
 * stops the server and that both runs print the same single line.
 */
package com.bea.shutdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.h2.tools.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import examples.StandIn;

/**
 * The PointBase stand-in (an H2 TCP server on 9092) is stopped, and a second run finds none.
 */
class StopPointBaseServerTest {

  @Test
  void stopsTheServerThenFindsNone(@TempDir Path dir) throws Exception {
    Server server = Server.createTcpServer("-tcpPort", "9092", "-tcpPassword", "pbpublic",
        "-ifNotExists", "-baseDir", dir.toString()).start();
    String line = "Shutting Down PointBase if running" + System.lineSeparator();
    // The line is printed whether or not a server is found, so the second run, with nothing left
    // to stop, must produce identical output.
    assertEquals(line, StandIn.out(() -> stopPointBaseServer.main(new String[0])));
    assertFalse(server.isRunning(false));
    assertEquals(line, StandIn.out(() -> stopPointBaseServer.main(new String[0])));
  }
}
