/*
 * Client that opens a context on the provider URL given as its first argument, looks up
 * MultiHelloServer0 through MultiHelloServer9 in turn, and prints each one's greeting ten times.
 * Lookup or call failures propagate out of main.
 */
package examples.rmi.multihello;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class sayHello {

  public static final String JNDI_FACTORY="weblogic.jndi.WLInitialContextFactory";

  private static InitialContext getInitialContext(String url) 
    throws NamingException {
    Hashtable env = new Hashtable();
    env.put(Context.INITIAL_CONTEXT_FACTORY, JNDI_FACTORY);
    env.put(Context.PROVIDER_URL, url);
    return new InitialContext(env);
  }

  public static void main( String[] args ) throws Exception {
    int i = 0, cnt = 0;
    if ( args.length < 1 ) {
      sayHello.usage();
    }
    Context jndiContext = 
 	sayHello.getInitialContext(args[0]);

    while (cnt<10) {
      Hello h = (Hello) jndiContext.lookup("MultiHelloServer"+cnt);

      i=0;
      // Each pass calls sayHello twice and discards the first result, so every server gets twenty
      // calls while the printed suffix counts 0 to 9.
      while (i<10) {
        h.sayHello();
        System.out.println(h.sayHello()+" "+i);
        i++;
      }
    cnt++;
   }
  }
  
  private static void usage() {
    System.err.println(
      "Usage: java examples.rmi.multihello.sayHello t3://<hostname>:<port number>");
      System.exit(-1);
  }
}
