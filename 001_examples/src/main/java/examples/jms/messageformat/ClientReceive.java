package examples.jms.messageformat;

import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import examples.xml.sax.RequestHandler;

import weblogic.jms.extensions.WLQueueSession;
import weblogic.jms.extensions.XMLMessage;

/**
 * This class provides the implementation of a JMS client that receives XML messages
 * from a JMS queue.
 */

public class ClientReceive
{
  public static final String JNDI_FACTORY = 
      "weblogic.jndi.WLInitialContextFactory";
  public static final String JMS_FACTORY =
      "weblogic.examples.jms.QueueConnectionFactory";
  public static final String QUEUE =
      "weblogic.examples.jms.exampleQueueSend";
  
  /**
   * Static, so every instance shares it. It holds the text of the last message received and stays
   * null until one arrives.
   */
  private static String xmlMessage = null;
  
  /**
   * This method returns the XML message received from JMS queue
   */
  public String getXmlMessage()
  {
     return xmlMessage;
  }
  
  public static void main(String[] args) throws Exception
  {
    if (args.length != 1) {
      System.out.println("Usage: java examples.jms.messageformat.ClientReceive WebLogicURL");
      return;
    }
    ClientReceive receiver = new ClientReceive();
    receiver.receive(args[0]);
  }
  
  /**
   * This method obtains the JMS connection factory, queue, creates a
   * QueueConnection, a QueueSession and receives XML messages from
   * a JMS queue until the queue is empty.
   * 
   * @param url is the URL of WebLogic server
   */
  public void receive(String url)
      throws NamingException, JMSException, IOException,
                        ParserConfigurationException, SAXException {
    // Obtain a JNDI connection
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, JNDI_FACTORY);
    env.put(Context.PROVIDER_URL, url);
    Context jndi = new InitialContext(env);
    
    // look up the JMS connection factory and destination
    Queue queue = (Queue) jndi.lookup(QUEUE);
    QueueConnectionFactory factory = 
      (QueueConnectionFactory) jndi.lookup(JMS_FACTORY);
       
    // get a connection, session and a queue receiver    
    QueueConnection qconn = factory.createQueueConnection();
    // Starts delivery before the first receive; on a stopped connection the timed receive would
    // only time out and return null.
    qconn.start();
    QueueSession qs = (WLQueueSession) qconn.createQueueSession(false,
        Session.AUTO_ACKNOWLEDGE);
    QueueReceiver receiver = qs.createReceiver(queue);
    
    XMLMessage xmlmsg = null;
    while (true) {
      // A non-XMLMessage fails the cast inside this try. Any such failure ends receive immediately
      // and skips the empty-queue notice.
      try {
        // wait for a message
        xmlmsg = (XMLMessage) receiver.receive(1000);
      } catch (Exception e) {
        System.out.println("Failed to receive XML message: " + e.getMessage());
        // Closing the connection also closes its session and receiver.
        qconn.close();
        return;
      }
      
      // receive(1000) returns null after waiting one second with nothing delivered, which is what
      // ends the loop.
      if (xmlmsg == null) {
        break;
      } 
      try {
        // get the XML document from XMLMessage and use SAX parser to
        // process XML message 
        
        xmlMessage = xmlmsg.getText();
        // This is a JVM-wide system property, so it selects the SAX factory for every later
        // newInstance call in the process, not just this one.
        System.setProperty("javax.xml.parsers.SAXParserFactory", 
            "weblogic.apache.xerces.jaxp.SAXParserFactoryImpl");
        
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        // External general entities, external parameter entities and the external DTD are all
        // turned off, so parsing the message text does not load files or URLs it names.
        parserFactory.setFeature(
            "http://xml.org/sax/features/external-general-entities", false);
        parserFactory.setFeature(
            "http://xml.org/sax/features/external-parameter-entities", false);
        parserFactory.setFeature(
            "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        SAXParser parser = parserFactory.newSAXParser();
        RequestHandler dr = new RequestHandler();
        
        // The XML is read from the in-memory string, so no system ID is set on the source.
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(xmlMessage));
        
        parser.parse(is, dr);
        
      }
      catch (JMSException e) {
        e.printStackTrace();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    System.out.println("There is no message in the queue: " + QUEUE);
    qconn.close();
  }
}
