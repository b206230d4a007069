/*
 * Remote interface that adds one method, updating price and volume together, to the inherited
 * Stock getters.
 */
package examples.ejb11.extensions.readMostly;

import java.rmi.RemoteException;

public interface StockWriter extends Stock 
{
	/**
	  * SetVolume and Update Price.
	  */
	void updateStock(double newPrice, long newVolume) throws RemoteException;

}
