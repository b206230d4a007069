package examples.ejb11.extensions.readMostly;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * The Stock entity bean, deployed twice: read-only behind StockHome and for writing behind
 * StockWriterHome. Its public fields are container-managed.
 */
public class StockBean implements EntityBean 
{
	public String symbol;
	public double price;
	public long volume;
	public double weekHigh52;
	public double weekLow52;

	private EntityContext ctx;

	/**
	 * A new stock starts its 52 week high and low at its price.
	 */
	public String ejbCreate(String symbol, double price, long volume)
	{
		this.symbol = symbol;
		this.price = price;
		this.volume = volume;
		this.weekHigh52 = price;
		this.weekLow52 = price;
		return null;
	}

	public void ejbPostCreate(String symbol, double price, long volume) {}

	/**
	 * Sets price and volume; the price widens the 52 week high and low.
	 */
	public void updateStock(double newPrice, long newVolume)
	{
		price = newPrice;
		volume = newVolume;
		weekHigh52 = Math.max(weekHigh52, newPrice);
		weekLow52 = Math.min(weekLow52, newPrice);
	}

	public double get52weekHigh() { return weekHigh52; }

	public double get52weekLow() { return weekLow52; }

	public double getPrice() { return price; }

	public String getSymbol() { return symbol; }

	public long getVolume() { return volume; }

	public void setEntityContext(EntityContext ctx) { this.ctx = ctx; }

	public void unsetEntityContext() { this.ctx = null; }

	public void ejbRemove() {}

	public void ejbActivate() {}

	public void ejbPassivate() {}

	public void ejbLoad() {}

	public void ejbStore() {}
}
