/*
 * Command-line client that builds a JNDI context from a host and port, looks up the object bound
 * under HelloServer, and prints the greeting it returns. Bad arguments print usage and exit, and
 * any failure during lookup or the call prints a stack trace and exits with status -1.
 */
package examples.rmi.hello;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class HelloClient {

  private static final boolean debug = true;
  public static final String JNDI_FACTORY="weblogic.jndi.WLInitialContextFactory";
  int port;
  String host;

  /**
   * Builds a context whose factory is JNDI_FACTORY and whose provider URL is the given string.
   */
  private static InitialContext getInitialContext(String url) 
    throws NamingException {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, JNDI_FACTORY);
    env.put(Context.PROVIDER_URL, url);
    return new InitialContext(env);
  }

  public static void main( String[] args ) throws Exception {

    if ( args.length < 2 ) {
      HelloClient.usage();
    }

    String host = args[0];
    int port = 0;
    try {
      port = Integer.parseInt( args[1] );
    } catch (NumberFormatException nfe) { usage();}
    try {
      javax.naming.Context jndiContext = 
 	HelloClient.getInitialContext("t3://"+host+":"+port);
      Hello h = (Hello) jndiContext.lookup("HelloServer");
      System.out.println("Successfully connected to HelloServer on "+
			 host + " at port "+port+": "+h.sayHello());
    } catch (Throwable t) { t.printStackTrace(); System.exit(-1);}

  }
  
  private static void usage() {
    System.err.println(
      "Usage: java examples.rmi.hello.HelloClient <hostname> <port number>");
      System.exit(-1);
  }
}
