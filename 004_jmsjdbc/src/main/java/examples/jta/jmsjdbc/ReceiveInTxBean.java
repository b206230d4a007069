/*
 * Looks up a UserTransaction, a queue connection factory, a queue and a data source by their JNDI
 * names, then begins the transaction. It drains the queue through a transacted session and inserts
 * each message text into received_messages over a connection with autocommit off. Once the queue
 * is empty it commits the database, the JMS session and the transaction, in that order.
 */
package examples.jta.jmsjdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * A stateless session bean that receives the messages waiting on a JMS queue and writes them to a
 * database table, inside one JTA UserTransaction.
 */
public class ReceiveInTxBean implements SessionBean {

  public static final String JMS_FACTORY =
      "weblogic.examples.jms.QueueConnectionFactory";
  public static final String QUEUE =
      "weblogic.examples.jms.exampleQueueSend";
  public static final String DATA_SOURCE =
      "examples-dataSource-demoPool";
  public static final String TX = "javax.transaction.UserTransaction";

  private SessionContext ctx;

  public void ejbCreate() throws CreateException {}

  public void ejbActivate() {}

  public void ejbPassivate() {}

  public void ejbRemove() {}

  public void setSessionContext(SessionContext ctx) {
    this.ctx = ctx;
  }

  /**
   * The received messages and the inserted rows are committed together with the transaction; on a
   * failure the transaction is rolled back, and closing the session and the connection uncommitted
   * rolls both back.
   */
  public void receiveMessages() {
    UserTransaction tx = null;
    QueueConnection qcon = null;
    Connection con = null;
    try {
      Context jndi = new InitialContext();
      tx = (UserTransaction) jndi.lookup(TX);
      QueueConnectionFactory factory = (QueueConnectionFactory) jndi.lookup(JMS_FACTORY);
      Queue queue = (Queue) jndi.lookup(QUEUE);
      DataSource ds = (DataSource) jndi.lookup(DATA_SOURCE);

      tx.begin();
      qcon = factory.createQueueConnection();
      // In a transacted session the acknowledgement mode is ignored; the received messages leave
      // the queue only when the session commits.
      QueueSession session = qcon.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);
      QueueReceiver receiver = session.createReceiver(queue);
      // Consumers get no messages until the connection is started.
      qcon.start();
      con = ds.getConnection();
      con.setAutoCommit(false);
      PreparedStatement insert = con.prepareStatement("insert into received_messages (text) values (?)");

      TextMessage msg;
      // Each receive waits up to a second, and a null after that ends the loop, so an empty queue
      // commits with nothing inserted. A message that is not a TextMessage fails the cast and
      // takes the rollback path.
      while ((msg = (TextMessage) receiver.receive(1000)) != null) {
        insert.setString(1, msg.getText());
        insert.executeUpdate();
        System.out.println("Received and stored: " + msg.getText());
      }
      con.commit();
      session.commit();
      tx.commit();
    } catch (Exception e) {
      try {
        // A failure after the transaction lookup but before begin leaves tx non-null yet not
        // active, so nothing is rolled back.
        if (tx != null && tx.getStatus() == Status.STATUS_ACTIVE)
          tx.rollback();
      } catch (Exception ignore) {}
      throw new EJBException(e);
    } finally {
      try {
        if (qcon != null) qcon.close();
      } catch (JMSException ignore) {}
      try {
        if (con != null) con.close();
      } catch (SQLException ignore) {}
    }
  }
}
