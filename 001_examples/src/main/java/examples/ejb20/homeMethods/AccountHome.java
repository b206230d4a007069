package examples.ejb20.homeMethods;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;

/**
 * Home of the Account bean. homyMethod is a home method: the container runs it as the bean's
 * ejbHomeHomyMethod, on no particular account.
 */
public interface AccountHome extends EJBHome {

    public String homyMethod() throws RemoteException;

}
