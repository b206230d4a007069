package examples.webservices.complex.statelessSession;

import examples.ejb11.basic.statelessSession.TradeResult;

/**
 * The operations of the TraderService web service.
 */
public interface TraderServicePort {

    public TradeResult buy(String stockSymbol, int shares) throws Exception;

    public TradeResult sell(String stockSymbol, int shares) throws Exception;
}
