/*
 * Serializable value pairing a share count with a stock symbol, which Trader's buy and sell return
 * across remote calls.
 */
package examples.ejb11.basic.statelessSession;

import java.io.Serializable;

public final class TradeResult implements Serializable {

    private int numberTraded;
    private String stockSymbol;

    /**
     * Leaves the count at zero and the symbol null until the setters run.
     */
    public TradeResult() {}

    public TradeResult(int numberTraded, String stockSymbol) {
        this.numberTraded = numberTraded;
        this.stockSymbol = stockSymbol;
    }

    public int getNumberTraded() {
        return numberTraded;
    }

    public String getStockSymbol() {
        return stockSymbol;
    }

    public void setNumberTraded(int number) {
        numberTraded = number;
    }

    public void setStockSymbol(String symbol) {
        stockSymbol = symbol;
    }

}
