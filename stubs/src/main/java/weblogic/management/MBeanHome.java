// Stand-in for the server's management home: tells the name of the server it is bound in.
package weblogic.management;

import java.io.Serializable;

public class MBeanHome implements Serializable {

    private final String serverName;

    public MBeanHome(String serverName) {
        this.serverName = serverName;
    }

    /** The server's management view, which this stand-in is itself. */
    public MBeanHome getMBeanServer() {
        return this;
    }

    public String getServerName() {
        return serverName;
    }
}
