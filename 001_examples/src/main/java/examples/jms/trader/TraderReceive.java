package examples.jms.trader;

import examples.ejb11.basic.statelessSession.TradeResult;
import examples.ejb11.basic.statelessSession.Trader;
import examples.ejb11.basic.statelessSession.TraderHome;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * This class provides the implementation of a JMS client that receives a
 * MapMessage from a JMS destination, extracts information from the
 * message including the TradeType, the Symbol and # of shares and then
 * uses this information to Buy and Sell shares through an instance of
 * an EJB.  Each trade is performed inside a JTA transaction.
 */
public class TraderReceive
{
  public static final String JNDI_FACTORY = 
      "weblogic.jndi.WLInitialContextFactory";
  public static final String JMS_FACTORY =
      "jms.connection.traderFactory";
  public static final String EJB_HOME =
      "ejb20-statelessSession-TraderHome";
  public static final String TOPIC =
    "weblogic.examples.jms.exampleTopic";
  public static final String TX = "javax.transaction.UserTransaction";
    
  private TopicConnectionFactory connectionFactory;
  private TopicConnection connection;
  private TopicSession session;
  private TopicSubscriber subscriber;
  private Topic topic;
  private Trader ejbTrader;
  private UserTransaction tx;
  

  /**
   * Closes the JMS connection.
   */
  public void close() throws JMSException
  {
    subscriber.close();
    session.close();
    connection.close();
  }

    /**
   * This method creates and returns a JNDI initial context using the
   * given URL.
   * 
   * @param url is the URL of WebLogic server
   * @return InitialContext is the JNDI initial context
   */
  private static InitialContext getInitialContext(String url)
      throws NamingException
  {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, JNDI_FACTORY);
    env.put(Context.PROVIDER_URL, url);
    return new InitialContext(env);
  }

  /**
   * Initializes the JMS objects for the example.  This method does the following:
   * 
   * Looks up the connection factory by its factory name.
   * 
   * Creates a connection from the connection factory.
   *
   * Sets the client id on the connection to the string "traderReceive".
   * 
   * Creates a non-transacted auto-ack topic session.
   * 
   * Looks up a JMS destination with the given topic name.
   * 
   * Creates a durable topic subscriber with a subscription name of
   * <code>traderReceive</code>
   * 
   * Obtains an instance of the EJB from TraderHome.
   * 
   * Obtains a reference to a JTA UserTransaction.
   *
   * Starts the connections so that messages can be delivered.
   * 
   * @param ctx is the JNDI context
   * @param topicName is the JNDI name of the topic
   */
  public void init(Context ctx, String topicName)
      throws NamingException, JMSException, RemoteException, CreateException
  {
	  
	// look up the JMS connection factory
    connectionFactory = (TopicConnectionFactory) ctx.lookup(JMS_FACTORY);
    
        // JMS requires the client ID to be set right after the connection is created, before any
        // other call on it.
        connection = connectionFactory.createTopicConnection();
        // Set the client id - required when subcribing to a durable topic.
        // The client id must be unique to a connection.        
        connection.setClientID("traderReceive");
        session = connection.createTopicSession(false,
                                                Session.AUTO_ACKNOWLEDGE);
        //look up the JMS topic
        topic = (Topic) ctx.lookup(topicName);
        // The subscription is identified by this name together with the client ID. Messages
        // published while the client is down are kept for it.
        subscriber = session.createDurableSubscriber(topic, "traderReceive");
        // Obtain an instance of the EJB
        TraderHome traderHome = (TraderHome)ctx.lookup(EJB_HOME);
        // One stateless session bean reference serves every message this client processes.
        ejbTrader = traderHome.create();
        
        //Obtain an instance of a JTA UserTransaction
        tx = (UserTransaction)ctx.lookup(TX);

        // Started last, so receive cannot return a message until the bean and the transaction are
        // ready.
        connection.start();
    
  }
  /**
   * Creates the JNDI context, initializes the JMS and EJB objects and
   * then loops processing received messages.
   * @param args the URL of WebLogic server
   */
  public static void main(String[] args)  throws Exception
  {
    
      if (args.length !=1 ) {
        System.out.println("Usage: java examples.jms.trader.TraderReceive WebLogicURL");
        return;
      }
      
      InitialContext ctx = getInitialContext(args[0]);
      TraderReceive traderReceive = new TraderReceive();
      
      traderReceive.init(ctx, TOPIC);
      traderReceive.processMessages();
      traderReceive.close();
    }
  
  
  
  /**
     * Loops waiting for messages.  When a new message is received this
     * method extracts information from the message and then uses the
     * values of <code>shares</code>, <code>symbol</code> and
     * <code>tradeType</code> to instruct the Trader whether to buy or
     * sell a number of shares of the symbol, and prints the number
     * of shares traded.
     */
    public void processMessages()  
    {
        
      // Never exits, so processMessages does not return. receive() with no timeout blocks until a
      // message arrives.
      while (true) {
        try {
          
          System.out.println("Waiting to receive message...");
          // Messages that are not MapMessages are consumed without a transaction. The session
          // auto-acknowledges, so they are not redelivered.
          Message m  = subscriber.receive();                    
          if (m instanceof MapMessage) {
            // Run the EJB operation (buy or sell) inside a JTA transaction
            tx.begin();
            MapMessage msg = (MapMessage)m;
            msg.getString("CustomerName");
            String tradeType = msg.getString("TradeType");
            String symbol = msg.getString("Symbol");  
            int shares = msg.getInt("Shares");
            try {       
              // A null or unrecognized TradeType fails both checks and is rolled back.
              if ("buy".equalsIgnoreCase(tradeType)) {
                TradeResult buyResult = ejbTrader.buy(symbol, shares);
                System.out.println("Bought " + buyResult.getNumberTraded());
                
                tx.commit();
              } 
              else if ("sell".equalsIgnoreCase(tradeType)) {
                TradeResult sellResult = ejbTrader.sell(symbol, shares);
                System.out.println("Sold " + sellResult.getNumberTraded());
                tx.commit();
              }
              else {
                System.out.println("Rolling Back Transaction");
                tx.rollback();
                System.out.println("Unknown TradeType: " + tradeType);
              }
              
            }
            catch (RollbackException re) {
              // Commit throwing RollbackException, HeuristicRollbackException or
              // HeuristicMixedException means the transaction has already ended, so no rollback
              // follows.
              re.printStackTrace();
            }
            catch (HeuristicRollbackException re) {
              re.printStackTrace();
            }
            catch (HeuristicMixedException re) {
              re.printStackTrace();
            }
            catch (RemoteException remOne) {
              // buy or sell failed before commit, so the transaction is still open here.
              remOne.printStackTrace();
              // the transaction is still active; end it before the next message
              tx.rollback();
            }
          }
        }
        catch (JMSException ex) {
          // Rolls back the transaction begun for the message whose read failed. A SystemException
          // from the rollback is ignored so the loop continues.
          try {
             tx.rollback();
          }
          catch (SystemException sysEx) {
            //Do Nothing
          }
          ex.printStackTrace();
        }
        catch (SystemException sysEx) {
           //Do Nothing
        } 
        catch (NotSupportedException ex) {
            // begin refuses to start while a transaction is already associated with this thread.
            ex.printStackTrace();
        }
        
      }
        
    
    }
}
