/*
 * Server entry point that installs an RMI security manager if none is set, creates a greeting
 * object and binds it under HelloServer in the default JNDI context, where HelloClient looks it
 * up. Errors are printed rather than rethrown.
 */
package examples.rmi.hello;

import java.rmi.RemoteException;

import javax.naming.Context;
import javax.naming.InitialContext;

import weblogic.rmi.RMISecurityManager;

public class HelloImpl implements Hello
{
  private String name;

  public HelloImpl(String name) throws RemoteException
  {
   this.name = name;
  }

  public static void main(String args[])
  {
    // Create and install a security manager
    if (System.getSecurityManager() == null) {
      System.setSecurityManager(new RMISecurityManager());
    }
    try {

      HelloImpl obj = new HelloImpl("HelloServer");
      Context ctx = new InitialContext();
      // bind throws if HelloServer is already bound, which lands in the catch below.
      ctx.bind("HelloServer", obj);


      System.out.println("HelloImpl created and bound in the " +
			 "registry to the name HelloServer");
    } catch (Exception e) {
      System.out.println("HelloImpl.main: an exception occurred:");
      e.printStackTrace();
    }
  }
  
  public String sayHello() throws RemoteException
  {
    return "Hello World!";
  }

}
