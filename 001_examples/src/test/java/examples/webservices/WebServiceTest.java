/*
 * Starts a server with the ws settings, runs the trader web service client against its WSDL, and
 * checks both the client's trade output and the bean's log line in the server.
 */
package examples.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import examples.StandIn;
import examples.webservices.complex.statelessSession.Client;

/**
 * The trader web service, reached through its WSDL, trades through the Trader bean.
 */
class WebServiceTest {

    @Test
    void traderService() throws Exception {
        try (StandIn.Program server = StandIn.server("ws")) {
            String wsdl = server.url.replace("t3:", "http:") + "/webservice/TraderService?WSDL";
            String out = StandIn.out(() -> Client.main(new String[] {wsdl}));
            assertTrue(out.startsWith("Buying 100 shares of BEAS.\nResult traded 100 shares of BEAS\n"), out);
            assertTrue(out.endsWith("Selling 400 shares of HWP.\nResult traded 400 shares of HWP\n"), out);
            // Splitting on the phrase gives one more piece than it has matches, so 9 pieces mean 8
            // trades.
            assertEquals(8, out.split("Result traded").length - 1, out);
            server.await("TraderBean: Selling 400 shares of HWP\n");
        }
    }
}
