/*
 * Remote interface whose buy and sell each take a ticker and share count and return a TradeResult.
 */
package examples.ejb11.basic.statelessSession;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Trader extends EJBObject {

    public TradeResult buy(String ticker, int numShares)
        throws RemoteException;

    public TradeResult sell(String ticker, int numShares)
        throws RemoteException;

}
