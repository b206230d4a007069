/*
 * Remote interface whose single method returns a greeting string to callers.
 */
package examples.rmi.hello;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Hello
  extends Remote
{
  public abstract String sayHello()
    throws RemoteException;
}
