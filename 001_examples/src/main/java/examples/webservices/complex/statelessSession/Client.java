package examples.webservices.complex.statelessSession;

import examples.ejb11.basic.statelessSession.TradeResult;

public class Client {

    /**
     * Uses the stub's default endpoint when wsdlURL is null, otherwise binds to the WSDL at the
     * given URL.
     */
    public void example(String wsdlURL) throws Exception {
	TraderServicePort tsp = null;

	// set up the client to use the TraderService
	if (wsdlURL == null){
	    TraderService ts = new TraderService_Impl();
	    tsp = ts.getTraderServicePort();
	} else {
	    TraderService ts = new TraderService_Impl(wsdlURL);
	    tsp = ts.getTraderServicePort();
	}

	// calling operations on the web service is as easy as making
	// local calls on the stub :)
	String[] tickers = new String[] { "BEAS", "MSFT", "AMZN", "HWP" };

	// buy 100, 200, 300 and 400 shares of tickers[i]
	for (int i = 0; i < tickers.length; i++) {
	    // Quantities grow with position: i = 0 gives 100 shares, i = 3 gives 400.
	    int shares = (i + 1) * 100;
	    log("Buying " + shares + " shares of " + tickers[i] + ".");
	    TradeResult result = tsp.buy(tickers[i], shares);
	    log("Result traded " + result.getNumberTraded()
		+ " shares of " + result.getStockSymbol());
	}

	// sell the same number of shares of tickers[i]
	for (int i = 0; i < tickers.length; i++) {
	    // Same formula as the buy loop, so each sell matches the earlier buy of that ticker.
	    int shares = (i + 1) * 100;
	    log("Selling " + shares + " shares of " + tickers[i] + ".");
	    TradeResult result = tsp.sell(tickers[i], shares);
	    log("Result traded " + result.getNumberTraded()
		+ " shares of " + result.getStockSymbol());
	}
    }

    private static void log(String s) {
	System.out.println(s);
    }

    public static void main (String[] args) throws Exception {
	// These factory properties must be set before example() creates the service stub, so they come
	// first.
	System.setProperty("javax.xml.soap.MessageFactory", "weblogic.webservice.core.soap.MessageFactoryImpl");
	System.setProperty("javax.xml.rpc.ServiceFactory", "weblogic.webservice.core.rpc.ServiceFactoryImpl");

	String wsdlURL = null;
	// The WSDL URL is optional; with no argument the stub's default is used.
	if (args.length > 0) {
	    wsdlURL = args[0];
	}

	Client client = new Client();
	client.example(wsdlURL);
    }
}
