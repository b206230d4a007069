/*
 * Home interface whose create call yields a Trader reference or throws CreateException or
 * RemoteException.
 */
package examples.ejb11.basic.statelessSession;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TraderHome extends EJBHome {
   
    public Trader create() 
        throws RemoteException, CreateException;

}
