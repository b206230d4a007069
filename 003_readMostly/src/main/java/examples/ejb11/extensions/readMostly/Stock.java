package examples.ejb11.extensions.readMostly;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Defines the remote EJBObject business methods of Stock.
 */
public interface Stock extends EJBObject 
{
	/** 
	 * Gets the 52 week high value of the stock.
	 */
	public double get52weekHigh() throws RemoteException;
	/**
	 * Gets the 52 week low value of the stock.
	 */
	public double get52weekLow() throws RemoteException;
	/**
	 * Gets the current price of the stock.
	 */
	public double getPrice() throws RemoteException;
	/**
	 * Gets the stock symbol.
	 */
	public String getSymbol() throws RemoteException;
	/**
	 * Gets the currently traded volume of the stock.
	 */
	public long getVolume() throws RemoteException;
}
