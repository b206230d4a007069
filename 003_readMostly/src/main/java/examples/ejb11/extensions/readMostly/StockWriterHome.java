package examples.ejb11.extensions.readMostly;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Only this home can create stocks; StockHome has no create, and this finder returns StockWriter,
 * not Stock.
 */
public interface StockWriterHome extends EJBHome 
{
	/**
	 * Creates a new stock instance
	 */
	public StockWriter create(String symbol, double price, long volume) throws CreateException, RemoteException;

	/**
	 * Finds an instance by a stock symbol (its primary key).
	 */
	public StockWriter findByPrimaryKey(String symbol) throws FinderException, RemoteException;
}
