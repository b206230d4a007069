package examples.jms.messageformat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.jms.extensions.WLQueueSession;
import weblogic.jms.extensions.XMLMessage;

/**
 * This class provides the implementation of a JMS client that sends a XML message
 * to a JMS queue.
 */

public class ClientSend {
  public static final String JNDI_FACTORY = 
      "weblogic.jndi.WLInitialContextFactory";
  public static final String JMS_FACTORY =
      "weblogic.examples.jms.QueueConnectionFactory";
  public static final String QUEUE =
      "weblogic.examples.jms.exampleQueueSend";
  
  /**
   * Public and static, so one buffer holds the record being built. It is reset at the start of
   * every record.
   */
  public static final StringBuffer buffer = new StringBuffer();
  private QueueConnectionFactory qconFactory;
  private QueueConnection qcon;
  private QueueSession qsession;
  private QueueSender qsender;
  private Queue queue;
  private XMLMessage xmsg;


  
  /**
   * Closes in reverse order of creation. Throws NullPointerException if init has not run.
   */
  public void close() throws JMSException {
    qsender.close();
    qsession.close();
    qcon.close();
      
  }
  
  /**
   * This method creates and returns a JNDI initial context using the
   * given URL.
   * 
   * @param url is the URL of WebLogic server
   * @return InitialContext is the JNDI initial context
   */
  private static InitialContext getInitialContext(String url)
      throws NamingException {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, JNDI_FACTORY);
    env.put(Context.PROVIDER_URL, url);
    return new InitialContext(env);
  }
  
  /**
   * This method obtains the JMS connection factory, queue, creates a
   * QueueConnection, a QueueSession and a queue sender
   * 
   * @param ctx is the JNDI initial context
   * @param queue is the JNDI name of the queue
   */
  public void init(Context ctx, String queue)
      throws NamingException, JMSException {
         
        qconFactory = (QueueConnectionFactory) 
          ctx.lookup(JMS_FACTORY);
      
        qcon = qconFactory.createQueueConnection();
        
        qsession = qcon.createQueueSession(false,
            Session.AUTO_ACKNOWLEDGE);
        
        this.queue = (Queue) ctx.lookup(queue);
        
        qsender = qsession.createSender(this.queue);
        
        // One XMLMessage is created per sender and reused. Every send overwrites its text.
        xmsg = ((WLQueueSession)qsession).createXMLMessage();
        
        // Started last, once the sender and message exist. Start governs delivery to consumers, so
        // sending would work without it.
        qcon.start();
    
  }
  /**
   * Reads trade information from standard input and sends each trade
   * as an XML document to a JMS queue.
   * @param args the URL of WebLogic server
   */
  public static void main(String[] args) throws Exception {
    
    if (args.length !=1 ) {
      System.out.println("Usage: java examples.jms.messageformat.ClientSend WebLogicURL");
      return;
    }
    
    InitialContext ctx = getInitialContext(args[0]);
    ClientSend sender = new ClientSend();
    
    sender.init(ctx, QUEUE);
    
    BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
    String action=null, symbol=null, sshares=null;
    boolean buy=false, sell=false, beas=false, msft=false, quit=false;
    
    do {
      // start a new record, discarding any partial one
      buffer.setLength(0);
      // "<stocktrade action=" is 19 characters long; the later prompts append to it in order.
      buffer.append("<stocktrade action=");
      boolean done = false;
      
      System.out.print("Action (\"Buy\" or \"Sell\", \"quit\" to quit): ");
      action = stdin.readLine();
      // The end of standard input quits, here and at the later prompts.
      quit = (action == null);
      // A blank action line restarts the outer loop, which resets the buffer.
      if (action!=null && action.trim().length()!=0) {
        quit = (action.equalsIgnoreCase("quit"));
        buy = action.equalsIgnoreCase("buy");
        sell = action.equalsIgnoreCase("sell");
        // Anything other than "buy" writes "sell". That text is only kept when the action really
        // is "sell"; any other word fails the check below, and the buffer is reset.
        buffer.append("\""+(buy ? "buy" :"sell")+"\"");
       
        if ((buy || sell) && !quit) {
          // For "buy" this is 24, the length of <stocktrade action="buy". Every retry truncates
          // back to it, so only the last symbol entered remains.
          int symbolStart = buffer.length();
          do {
            buffer.setLength(symbolStart);
            System.out.print("Symbol (\"BEAS\" or \"MSFT\", \"quit\" to quit): ");
            buffer.append(" symbol=");
            symbol = stdin.readLine();
            quit = (symbol == null);
            if (symbol!=null && symbol.trim().length()!=0) {
              quit = (symbol.equalsIgnoreCase("quit"));
              beas = symbol.equalsIgnoreCase("BEAS");
              msft = symbol.equalsIgnoreCase("MSFT");
              // As with the action, the "MSFT" text written for an unknown symbol is dropped when
              // the prompt repeats.
              buffer.append("\""+(beas ? "BEAS" :"MSFT")+"\"");
             

              if ((beas || msft) && !quit) {
                  // Marks where the shares attribute starts, so a rejected count is removed before
                  // the prompt repeats.
                  int sharesStart = buffer.length();
                  do {
                    buffer.setLength(sharesStart);
                    System.out.print("Number of shares (\"quit\" to quit): ");
                    buffer.append(" numShares=");
                    sshares = stdin.readLine();
                    quit = (sshares == null);
                    if (sshares!=null && sshares.trim().length()!=0) {
                      quit = (sshares.equalsIgnoreCase("quit"));
                      // The record is closed before the count is checked; a rejected or "quit"
                      // record is never sent.
                      buffer.append("\""+sshares+"\"");
                      buffer.append("/>");
                      if (!quit) {
                        boolean appendRecord;
                        try {
                          // Only checks that the text parses as an int. Signed values such as "-5"
                          // pass, while decimals and anything beyond the int range re-prompt for
                          // shares.
                          Integer.parseInt(sshares);
                          appendRecord=true;
                        }
                        catch (NumberFormatException e) {
                          appendRecord=false;
                        }
                        if(appendRecord) {
                          System.out.println("Sending trade information...");
                          sender.send(buffer.toString());
                          // Clears the sent record; done then ends both inner loops, and the outer
                          // loop prompts for a new trade.
                          buffer.delete(0, buffer.length());
                          System.out.println("Your message has been sent to queue");
                          done=true;
                        }
                      }
                    }

                  } while (!quit && !done);
              }
            }
          } while (!quit && !done);
        }
      }
    } while (!quit);
    
     sender.close();
    
  }
    
  /**
   * The parameter hides the static buffer field. The text replaces whatever the shared message
   * held from the previous send.
   */
  public void send (String buffer) 
    throws JMSException {
    xmsg.setText(buffer);
    qsender.send(xmsg);
  }  
}
