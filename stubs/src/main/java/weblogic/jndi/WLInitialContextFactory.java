// Stand-in for the server's t3 naming client: hands out a Context that reaches the stand-in server over HTTP.
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import stubs.RemoteContext;

public class WLInitialContextFactory implements InitialContextFactory {

    public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
        return new RemoteContext(environment);
    }
}
