/*
 * Starts one server for the class and runs the JMS examples against it. xmlTrades feeds ClientSend
 * its answers through System.in, then drains the queue with ClientReceive and checks the parse
 * trace of each XML trade. tradesFromTopic publishes map messages to the trader topic and follows
 * TraderReceive, run in its own JVM, and the server's output, including a trade published while no
 * receiver runs.
 */
package examples.jms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;

import javax.jms.MapMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import examples.StandIn;
import examples.jms.messageformat.ClientReceive;
import examples.jms.messageformat.ClientSend;

/**
 * XML trades sent and received on a queue, trades from a topic.
 */
class JmsTest {

    static StandIn.Program server;

    @BeforeAll
    static void start() throws Exception {
        server = StandIn.server("jms");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    /** Two trades typed, a bad share count asked again, and input that ends at a prompt sends nothing;
     * RequestHandler prints each trade received. */
    @Test
    void xmlTrades() throws Exception {
        // Two trades, Buy BEAS 100 and Sell MSFT 50, with "x" rejected as a share count before 50,
        // then quit.
        System.setIn(new ByteArrayInputStream("Buy\nBEAS\n100\nSell\nMSFT\nx\n50\nquit\n".getBytes()));
        String sent = StandIn.out(() -> ClientSend.main(new String[] {server.url}));
        // The number of split pieces minus one is the number of times the text occurs, provided
        // the output does not end with that text.
        assertEquals(2, sent.split("Your message has been sent to queue").length - 1, sent);
        // Three share prompts: one for BEAS and two for MSFT, because "x" makes the program ask
        // again.
        assertEquals(3, sent.split("Number of shares").length - 1, sent);
        // Input that ends before the action, the symbol or the share count must stop ClientSend at
        // its prompt; the 20-second timeout fails the test if it hangs instead.
        for (String typed : List.of("", "Buy\n", "Buy\nBEAS\n")) {
            System.setIn(new ByteArrayInputStream(typed.getBytes()));
            String out = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> StandIn.out(() -> ClientSend.main(new String[] {server.url})));
            assertTrue(out.endsWith("to quit): "), out);
        }
        // Trimming and dropping blank lines make the comparison ignore ClientReceive's indentation
        // and spacing.
        List<String> received = StandIn.out(() -> ClientReceive.main(new String[] {server.url}))
            .lines().map(String::trim).filter(line -> !line.isEmpty()).toList();
        // Only the two complete trades arrive, in the order sent, followed by the empty-queue
        // message, so the cut-off inputs sent nothing.
        assertEquals(List.of("START DOCUMENT", "<?xml version='1.0' encoding='UTF-8'?>", "ELEMENT: stocktrade",
            "ATTR: action = buy", "ATTR: symbol = BEAS", "ATTR: numShares = 100", "END_ELM: stocktrade", "END DOCUMENT",
            "START DOCUMENT", "<?xml version='1.0' encoding='UTF-8'?>", "ELEMENT: stocktrade",
            "ATTR: action = sell", "ATTR: symbol = MSFT", "ATTR: numShares = 50", "END_ELM: stocktrade", "END DOCUMENT",
            "There is no message in the queue: weblogic.examples.jms.exampleQueueSend"), received);
    }

    /** Each trade published goes through the Trader bean, also one published while TraderReceive is down. */
    @Test
    void tradesFromTopic() throws Exception {
        InitialContext ctx = new InitialContext();
        TopicConnection connection = ((TopicConnectionFactory) ctx.lookup("jms.connection.traderFactory")).createTopicConnection();
        TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
        Topic topic = (Topic) ctx.lookup("weblogic.examples.jms.exampleTopic");
        // The Program constructor returns only after TraderReceive prints that it is waiting, so
        // the trades below are published to a running receiver.
        try (StandIn.Program trader = traderReceive()) {
            // "Sell" with a capital letter is still sold, while "hold" is an unknown type: its
            // transaction is rolled back and the type reported.
            for (String[] trade : List.of(new String[] {"buy", "100"}, new String[] {"Sell", "50"}, new String[] {"hold", "1"}))
                publish(session, topic, trade);
            trader.await("Bought 100\nWaiting to receive message...\nSold 50\nWaiting to receive message...\n"
                + "Rolling Back Transaction\nUnknown TradeType: hold\n");
        }
        // Only the buy and the sell reach TraderBean in the server; the hold trade does not.
        server.await("TraderBean: Buying 100 shares of BEAS\nTraderBean: Selling 50 shares of BEAS\n");
        // Published after the first receiver has closed; the next TraderReceive must still get it
        // and print "Bought 7".
        publish(session, topic, new String[] {"buy", "7"});
        try (StandIn.Program trader = traderReceive()) {
            trader.await("Bought 7\n");
        }
        connection.close();
    }

    static StandIn.Program traderReceive() throws Exception {
        // The program counts as started once it prints its waiting line.
        return new StandIn.Program("Waiting to receive message...", "examples.jms.trader.TraderReceive", server.url);
    }

    static void publish(TopicSession session, Topic topic, String[] trade) throws Exception {
        // Shares travels as an int, parsed from the trade's text, while the other fields are
        // strings.
        MapMessage message = session.createMapMessage();
        message.setString("TradeType", trade[0]);
        message.setString("Symbol", "BEAS");
        message.setInt("Shares", Integer.parseInt(trade[1]));
        message.setString("CustomerName", "Smith");
        session.createPublisher(topic).publish(message);
    }
}
