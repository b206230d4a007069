/*
 * Command-line client that looks up the Account home on a WebLogic server through JNDI, calls its
 * home method homyMethod and prints the returned string. The home is obtained once in the
 * constructor. No bean instance is created or removed; the call goes to the home interface itself.
 * Connection and lookup failures are logged and rethrown. main then prints the stack trace and
 * exits with status 1.
 */
package examples.ejb20.homeMethods;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class Client {
	private String m_url;

	private AccountHome m_home;

	public Client(String url) throws NamingException {
		m_url = url;
        m_home = lookupHome();
	}
    
	public void example() throws RemoteException, NamingException {

        // No create() or remove() surrounds this call; it is invoked directly on the home.
        String hisMsg = m_home.homyMethod();

        System.out.println("\n\n  Here is the message from the remote invocation of the Home Method homyMethod: '" + hisMsg + "'\n\n");
    	 
    }

	private Context getInitialContext() throws NamingException {
		try {
			Hashtable h = new Properties();
			h.put(Context.INITIAL_CONTEXT_FACTORY,
					"weblogic.jndi.WLInitialContextFactory");
			h.put(Context.PROVIDER_URL, m_url);
			return new InitialContext(h);
		} catch (NamingException ne) {
			log("We were unable to get a connection to the WebLogic server at "
					+ m_url);
			log("Please make sure that the server is running.");
			throw ne;
		}
	}

	private static void log(String s) {
		System.out.println(s);
	}

	private AccountHome lookupHome() throws NamingException {
		Context ctx = getInitialContext();
		try {
			// The JNDI name is hard-coded here and repeated in the error text below, so both must
			// change together.
			return (AccountHome) PortableRemoteObject.narrow(
					ctx.lookup("homeMethods.AccountHome"),
					examples.ejb20.homeMethods.AccountHome.class);
		} catch (NamingException ne) {
			log("The client was unable to lookup the EJBHome.  Please make sure "
					+ "that you have deployed the ejb with the JNDI name homeMethods.AccountHome on "
					+ "the WebLogic server at " + m_url);
			throw ne;
		} finally {
			// Closed in finally so the context is released whether or not the lookup succeeds; the
			// returned home is used afterwards without it.
			ctx.close();
		}
	}

	public static void main(String[] args) throws NamingException {
        System.out.println("\nBeginning ejb20.examples.homeMethods.Client...\n");

		String url = "t3://localhost:7001";

		if (args.length != 1) {
			System.out
					.println("Usage: java examples.ejb20.homeMethods.Client t3://hostname:port");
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
            ne.printStackTrace();
            log("Unable to look up the beans home: " + ne.getMessage());
			// Exiting here keeps the still-null client from reaching example() below.
			System.exit(1);
		}

		try {
			client.example();

		} catch (Exception e) {
			log("There was an exception while creating and using the Accounts.");
			log("This indicates that there was a problem communicating with the server: "
					+ e);
		}

        System.out.println("\nEnd ejb20.examples.homeMethods.Client...\n");

    }

}
