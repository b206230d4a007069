/*
 * Holds one order item as four plain strings with getters and setters; every field is null until
 * it is set.
 */
package examples.xml.orderParser;

/**
 * One item of an order; quantity and price are kept as the document's text
 */
public class ItemBO
{
    private String itemNumber;
    private String description;
    /**
     * A String, so a value such as "3" is never checked or converted here; callers that need a
     * number must parse it themselves.
     */
    private String quantity;
    private String price;

    public String getItemNumber()
    {
        return(itemNumber);
    }

    public String getDescription()
    {
        return(description);
    }

    public String getQuantity()
    {
        return(quantity);
    }

    public String getPrice()
    {
        return(price);
    }

    public void setItemNumber(String itemNumber)
    {
        this.itemNumber = itemNumber;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }
}
