/*
 * Each buy or sell only prints the trade to standard output with the prefix TraderBean: and
 * returns a TradeResult built from the same share count and symbol; the lifecycle methods do
 * nothing.
 */
package examples.ejb11.basic.statelessSession;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The Trader stateless session bean: each trade is logged in the server and returned to the caller.
 */
public class TraderBean implements SessionBean {

    private SessionContext ctx;

    public void ejbCreate() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void ejbRemove() {}

    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }

    public TradeResult buy(String stockSymbol, int shares) {
        log("Buying " + shares + " shares of " + stockSymbol);
        return new TradeResult(shares, stockSymbol);
    }

    public TradeResult sell(String stockSymbol, int shares) {
        log("Selling " + shares + " shares of " + stockSymbol);
        return new TradeResult(shares, stockSymbol);
    }

    private void log(String s) {
        // WebServiceTest awaits this exact line, for example TraderBean: Selling 400 shares of
        // HWP.
        System.out.println("TraderBean: " + s);
    }
}
