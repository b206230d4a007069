/*
 * Starts one server for the class and runs its EJB container through the stateless Trader client,
 * the Account home method and the read-mostly Stock beans. Client programs run in this JVM with
 * their output captured by StandIn.out. The bean side's messages appear in the server JVM's output
 * and are checked there with await. Lookups made with a bare InitialContext rely on the
 * java.naming.provider.url that StandIn.server sets.
 */
package examples.ejb20;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.NoSuchObjectException;
import java.util.List;

import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import examples.StandIn;
import examples.ejb11.basic.statelessSession.Trader;
import examples.ejb11.basic.statelessSession.TraderHome;
import examples.ejb11.extensions.readMostly.Stock;
import examples.ejb11.extensions.readMostly.StockHome;
import examples.ejb11.extensions.readMostly.StockWriterHome;

/**
 * The Trader, Account and Stock beans in the stand-in's EJB container.
 */
class EjbTest {

    static StandIn.Program server;

    @BeforeAll
    static void start() throws Exception {
        // Also sets java.naming.provider.url, which the bare InitialContext in the later tests
        // depends on.
        server = StandIn.server("ejb");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    @Test
    void statelessTrader() throws Exception {
        String out = StandIn.out(() -> examples.ejb20.basic.statelessSession.Client.main(new String[] {server.url}));
        assertTrue(out.contains("Creating a trader\nBuying 100 shares of BEAS.\n"), out);
        assertTrue(out.contains("Selling 400 shares of HWP.\nRemoving the trader\n\nEnd statelessSession.Client"), out);
        // The bean prints in the server JVM, so its lines are not in the captured text and are
        // awaited in the server's output.
        server.await("TraderBean: Buying 100 shares of BEAS\n");
        server.await("TraderBean: Selling 400 shares of HWP\n");
    }

    @Test
    void homeMethod() throws Exception {
        String out = StandIn.out(() -> examples.ejb20.homeMethods.Client.main(new String[] {server.url}));
        // The reply ends with the bean class name, which ejbHomeHomyMethod takes from
        // getClass().getName().
        assertTrue(out.contains("homyMethod: 'Hello from the home method of examples.ejb20.homeMethods.AccountBean'"), out);
    }

    /** A stock created and updated through the writer is read back through the read-only home. */
    @Test
    void readMostlyStock() throws Exception {
        InitialContext ctx = new InitialContext();
        ((StockWriterHome) ctx.lookup("ejb11-readMostly-StockWriterHome")).create("AAPL", 10.0, 100).updateStock(12.5, 150);
        Stock stock = ((StockHome) ctx.lookup("ejb11-readMostly-StockHome")).findByPrimaryKey("AAPL");
        // The stock was created at 10.0 with volume 100 and updated to 12.5 and 150, so the high
        // is 12.5 and the low 10.0. The volume is compared as 150L because List.equals compares
        // with equals, and an Integer 150 does not equal a Long.
        assertEquals(List.of(12.5, 150L, 12.5, 10.0),
            List.of(stock.getPrice(), stock.getVolume(), stock.get52weekHigh(), stock.get52weekLow()));
    }

    /** The container: an unknown key is not found, and a removed bean is gone. */
    @Test
    void finderMissAndRemove() throws Exception {
        InitialContext ctx = new InitialContext();
        StockHome stocks = (StockHome) ctx.lookup("ejb11-readMostly-StockHome");
        // A key that was never created makes the finder throw ObjectNotFoundException.
        assertThrows(ObjectNotFoundException.class, () -> stocks.findByPrimaryKey("NONE"));
        ((StockWriterHome) ctx.lookup("ejb11-readMostly-StockWriterHome")).create("GONE", 1.0, 1).remove();
        assertThrows(ObjectNotFoundException.class, () -> stocks.findByPrimaryKey("GONE"));
        Trader trader = ((TraderHome) ctx.lookup("ejb20-statelessSession-TraderHome")).create();
        trader.remove();
        // The remote reference outlives the bean: once the bean is removed, a call through it
        // throws NoSuchObjectException.
        assertThrows(NoSuchObjectException.class, () -> trader.buy("BEAS", 1));
    }
}
