/*
 * Runs the generated ReceiveInTx bean classes in this JVM against a server whose database lives in
 * a temporary folder. Trades are queued by ClientSend or by a plain queue sender, receiveMessages
 * is called on a bean created straight from ReceiveInTxBean_ysixv8_HomeImpl, and the
 * received_messages table is read back over JDBC. One test checks that each message is stored once
 * and the queue is drained; the other checks that a failure stores nothing and leaves both
 * messages queued.
 */
package examples.jta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.rmi.UnexpectedException;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import examples.StandIn;
import examples.jms.messageformat.ClientSend;
import examples.jta.jmsjdbc.ReceiveInTx;
import examples.jta.jmsjdbc.ReceiveInTxBean_ysixv8_HomeImpl;

/**
 * The generated ReceiveInTx classes, the container's part done as the README does it.
 */
class ReceiveInTxTest {

    /**
     * An instance field, so each test gets its own folder and database.
     */
    @TempDir
    Path db;

    List<String> rows() throws Exception {
        List<String> rows = new ArrayList<>();
        // AUTO_SERVER=TRUE lets this JVM open the same H2 database file that the server process
        // also uses.
        ResultSet r = DriverManager.getConnection("jdbc:h2:" + db + "/examples;AUTO_SERVER=TRUE")
            .createStatement().executeQuery("select text from received_messages");
        while (r.next())
            rows.add(r.getString(1));
        return rows;
    }

    @Test
    void receivesTradesIntoTable() throws Exception {
        // stubs.db.dir points the server at the same folder that rows() reads from.
        try (StandIn.Program server = StandIn.server("tx", "stubs.db.dir=" + db)) {
            System.setIn(new ByteArrayInputStream("Buy\nBEAS\n100\nSell\nMSFT\n50\nquit\n".getBytes()));
            StandIn.out(() -> ClientSend.main(new String[] {server.url}));
            ReceiveInTx bean = new ReceiveInTxBean_ysixv8_HomeImpl().create();
            List<String> trades = List.of("<stocktrade action=\"buy\" symbol=\"BEAS\" numShares=\"100\"/>",
                "<stocktrade action=\"sell\" symbol=\"MSFT\" numShares=\"50\"/>");
            // Each message is printed as it is stored, in queue order.
            assertEquals("Received and stored: " + trades.get(0) + "\nReceived and stored: " + trades.get(1) + "\n",
                StandIn.out(bean::receiveMessages));
            assertEquals(trades, rows());
            // A second call finds the queue empty, so it prints nothing and stores nothing more.
            assertEquals("", StandIn.out(bean::receiveMessages));
            bean.remove();
        }
    }

    /** A message the table cannot hold fails the bean: nothing is stored and both messages stay queued. */
    @Test
    void failureRollsBack() throws Exception {
        try (StandIn.Program server = StandIn.server("tx", "stubs.db.dir=" + db)) {
            InitialContext ctx = new InitialContext();
            QueueConnection connection = ((QueueConnectionFactory) ctx.lookup("weblogic.examples.jms.QueueConnectionFactory")).createQueueConnection();
            QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            Queue queue = (Queue) ctx.lookup("weblogic.examples.jms.exampleQueueSend");
            session.createSender(queue).send(session.createTextMessage("fits"));
            // The second message is 5000 characters long; storing it makes the bean fail.
            session.createSender(queue).send(session.createTextMessage("x".repeat(5000)));
            ReceiveInTx bean = new ReceiveInTxBean_ysixv8_HomeImpl().create();
            // The bean's failure reaches the caller as an UnexpectedException whose message names
            // the bean method.
            UnexpectedException e = assertThrows(UnexpectedException.class, bean::receiveMessages);
            assertTrue(e.getMessage().startsWith("Unexpected exception in examples.jta.jmsjdbc.ReceiveInTxBean.receiveMessages():"));
            // "fits" is missing as well, so its insert was undone along with the failed one.
            assertEquals(List.of(), rows());
            connection.start();
            // Browsing counts the messages without consuming them; a count of 2 means both
            // receives were undone too.
            assertEquals(2, Collections.list(session.createBrowser(queue).getEnumeration()).size());
            connection.close();
        }
    }
}
