package examples.cluster.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * HelloCluster is a simple RMI server. All it supports is one request, sayHello().
 * The server is bound to a JNDI tree, after which it may be remotely accessed by clients.
 */
public interface HelloCluster extends Remote {
  /**
   * Remote method, so it must declare RemoteException for call failures.
   */
  public String sayHello() throws RemoteException;
}
