package examples.cluster.rmi;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.management.MBeanHome;

/**
 * <p>
 * This is the actual implementation of the remote RMI Hello World Server Object.
 * See the HelloCluster interface for comments.
 * </p>
 */
public class HelloClusterImpl implements HelloCluster {
  public static final String BINDNAME = "HelloCluster";

  /**
   * Returns the name of the local server, or an empty string if it cannot be determined.
   */
  private String getLocation() {
    String me = null;
    try {
      weblogic.management.MBeanHome home = null;
      InitialContext ctx = new InitialContext();
      // Looks up the local server's MBeanHome to read this server's name.
      home = (MBeanHome)ctx.lookup("weblogic.management.home.localhome");
      me = home.getMBeanServer().getServerName();
    } catch (Exception ex) {
      System.out.println("HelloClusterImpl failed getLocation");
      ex.printStackTrace();
    }
    // A failed lookup and a null name both end here, so callers always get a non-null string.
    if (me == null)
      me = "";
    return me;
  }

  public static void main(String[] args) {
    try {
      InitialContext iniCtx = new InitialContext();
      // Clients must look up this same BINDNAME. Binding a name that is already bound throws a
      // NamingException, which is reported below.
      iniCtx.bind(BINDNAME, new HelloClusterImpl());
      System.out.println(
        new StringBuffer().append("\n\n")
                          .append("===========================HelloClusterImpl bound ")
                          .append(HelloClusterImpl.BINDNAME)
                          .append("===========================")
                          .append("\n\n").toString()
      );
    } catch (NamingException e) {
      System.out.println("Could not bind service to '" + BINDNAME + "'");
      e.printStackTrace();
    }
  }

  /**
   * Returns a greeting naming the server that handled the call.
   */
  public String sayHello() throws RemoteException {
    // getLocation runs on every call, so the reply names the server running this call, or is bare
    // when the lookup failed.
    String message = new StringBuffer().append("Hello World from : ")
                                       .append(getLocation())
                                       .toString();
    System.out.println(message);
    return message;
  }
}
