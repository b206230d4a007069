/*
 * Command-line client that connects to a WebLogic server over JNDI, obtains the Trader home and
 * drives one stateless session bean through a fixed script. The constructor does the lookup once
 * and keeps the narrowed home, so example() can only run after construction succeeds. main exits
 * with status 1 when that lookup throws. example() creates a bean, buys and then sells the same
 * share counts for four symbols, and removes the bean. Naming failures are logged with a hint and
 * then rethrown, so the caller decides how to stop.
 */
package examples.ejb20.basic.statelessSession;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import examples.ejb11.basic.statelessSession.Trader;
import examples.ejb11.basic.statelessSession.TraderHome;

public class Client {

    /**
     * Must match the JNDI name the Trader home is deployed under; lookupHome prints it when the
     * lookup fails.
     */
    private final static String JNDI_NAME = "ejb20-statelessSession-TraderHome";

    private String url;
    private TraderHome home;

    public Client(String url) throws NamingException {
        this.url = url;
        this.home = lookupHome();
    }

    
    public void example() 
            throws CreateException, RemoteException, RemoveException {

        log("Creating a trader");
        // The stub returned by create() goes through PortableRemoteObject.narrow before the cast,
        // as RMI-IIOP references require.
        Trader trader = (Trader)
            narrow(home.create(),examples.ejb11.basic.statelessSession.Trader.class);

        String symbols[] = { "BEAS", "MSFT", "AMZN", "HWP" };

        for (int i = 0; i < symbols.length; i++) {
            // Share count grows with position: 100 BEAS, 200 MSFT, 300 AMZN, 400 HWP. The sell
            // loop uses the same formula, so each sale matches its purchase.
            int shares = (i+1)*100;
            log("Buying " + shares + " shares of " + symbols[i] + ".");
            trader.buy(symbols[i], shares);
        }

        for (int i = 0; i < symbols.length; i++) {
            int shares = (i+1)*100;
            log("Selling " + shares + " shares of " + symbols[i] + ".");
            trader.sell(symbols[i], shares);
        }

        log("Removing the trader");
        // If any buy or sell throws, the exception leaves the method and this remove() is never
        // reached.
        trader.remove();
    }

    private Context getInitialContext()
            throws NamingException {
        try {
            Hashtable h = new Properties();
            h.put(Context.INITIAL_CONTEXT_FACTORY,
                  "weblogic.jndi.WLInitialContextFactory");
            h.put(Context.PROVIDER_URL, url);
            return new InitialContext(h);
        } catch (NamingException ne) {
            log("We were unable to get a connection to the WebLogic server at "+url);
            log("Please make sure that the server is running.");
            throw ne;
        }
    }

    private static void log(String s) {
        System.out.println(s);
    }

    private TraderHome lookupHome()
            throws NamingException {
        Context ctx = getInitialContext();
        try {
            
            return (TraderHome)narrow(ctx.lookup(JNDI_NAME), examples.ejb11.basic.statelessSession.TraderHome.class);
        
        } catch (NamingException ne) {
            log("The client was unable to lookup the EJBHome.  Please make sure ");
            log("that you have deployed the ejb with the JNDI name "+JNDI_NAME+" on "+
                "the WebLogic server at "+url);
            throw ne;
        } finally {
            // The context is needed only for the lookup, so it is closed on success and on
            // failure; the narrowed home is still used later in example().
            ctx.close();
        }
    }

    public static void main(String[] args)
            throws Exception {

        log("\nBeginning statelessSession.Client...\n");

        String url = "t3://localhost:7001";

        // Exactly one argument is required, so the localhost default above is either overwritten
        // or never reached.
        if (args.length != 1) {
            System.out.println("Usage: java examples.ejb20.basic.statelessSession.Client t3://hostname:port");
            return;
        } else {
            url = args[0];
       }

         Client client = null;
        try {
            client = new Client(url);
        } catch (NamingException ne) {
            // We have already logged an intelligent message to the
            // user
            System.exit(1);
        }

        try {
            client.example();
	    
        } catch (Exception e) {
            log ("There was an exception while creating and using the Trader.");
            log ("This indicates that there was a problem communicating with the server: " + e);
        }

        log("\nEnd statelessSession.Client...\n");
    }
private Object narrow(Object ref, java.lang.Class c) {

    return PortableRemoteObject.narrow(ref, c);

}

}
