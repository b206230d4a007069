package examples.jta.jmsjdbc;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the ReceiveInTx bean.
 */
public interface ReceiveInTxHome extends EJBHome {

    public ReceiveInTx create() throws CreateException, RemoteException;
}
