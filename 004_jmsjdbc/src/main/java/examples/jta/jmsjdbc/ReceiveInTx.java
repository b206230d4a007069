package examples.jta.jmsjdbc;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the ReceiveInTx bean.
 */
public interface ReceiveInTx extends EJBObject {

    /**
     * Receives every message waiting on the queue and stores it in the database, in one transaction.
     */
    public void receiveMessages() throws RemoteException;
}
