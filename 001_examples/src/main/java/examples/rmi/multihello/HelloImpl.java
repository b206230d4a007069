/*
 * Server entry point that creates ten greeting objects and binds each in the default JNDI context
 * under MultiHelloServer0 through MultiHelloServer9. Each object's greeting includes the name it
 * was built with.
 */
package examples.rmi.multihello;

import java.rmi.RemoteException;

import javax.naming.Context;
import javax.naming.InitialContext;

public class HelloImpl implements Hello
{
  private String name;
  private int cnt = 0;

  public HelloImpl(String name) throws RemoteException
  {
   this.name = name;
  }

  public static void main(String args[]) {

    int i=0;
    Context ctx=null;
    try {
      ctx = new InitialContext();
      // An exception ends the loop early and skips the summary line, so i is printed only after
      // all ten binds succeed.
      while (i < 10) {
	HelloImpl obj = new HelloImpl("MultiHelloServer"+i);
        ctx.bind("MultiHelloServer"+i, obj);
        System.out.println("MultiHelloServer"+i +" created.");
	i++;
      }
      System.out.println("Created and registered "+i+" MultiHelloImpls.");
    } catch (Exception e) { 
      System.out.println("HelloImpl err: "+e.getMessage()); 
      e.printStackTrace(); 
    }
  }
  
  public String sayHello() throws RemoteException
  {
    return "Hello! From "+name;
  }

}
