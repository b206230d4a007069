package examples.ejb11.extensions.readMostly;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Defines the home EJB methods of Stock.
 */
public interface StockHome extends EJBHome 
{
	/**
	 * Finds an instance by a stock symbol (its primary key).
	 */
	public Stock findByPrimaryKey(String symbol) throws FinderException, RemoteException;
}
