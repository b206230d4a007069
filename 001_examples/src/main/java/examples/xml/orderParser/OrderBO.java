package examples.xml.orderParser;

import java.util.Vector;

/**
 * The Order BO has a customer, several items and an order number
 */
public class OrderBO
{
    private CustomerBO customerBO;
    private String number;
    /**
     * Stays null until a constructor, setItems or setItem supplies a list; getNumberOfItems
     * requires it to be non-null, and printOrder then prints no items.
     */
    private Vector items;
    
    public OrderBO()
    {
    }
    
    public OrderBO(String number, CustomerBO customerBO)
    {
        this.number = number;
        this.customerBO = customerBO;
    }
    
    /**
     * The given Vector is stored as is, so later setItem calls add to the caller's list.
     */
    public OrderBO(String number, CustomerBO customerBO, Vector items)
    {
        this.number = number;
        this.customerBO = customerBO;
        this.items = items;
    }
    
    public CustomerBO getCustomer()
    {
        return(this.customerBO);
    }
    
    public Vector getItems()
    {
        return(items);
    }
    
    public int getNumberOfItems()
    {
        return(items.size());
    }
    
    public String getOrderNumber()
    {
        return(number);
    }
    
    private void log(String message)
    {
    	System.out.println(message);
    }
    
    /**
     * Requires the customer to be set; an order without an item list prints no items.
     */
    public void printOrder()
    {
        log("");
        log("Printing contents of OrderBO...");
        log("");
        log("Order Number:");
        log("  "+number);
        log("Customer Info:");
        log("  "+customerBO.getFirstName()+" "+customerBO.getLastName());
        log("  "+customerBO.getStreet());
        log("  "+customerBO.getCity()+", "
              + customerBO.getState()+" "+customerBO.getZip());
        log("Order Info:");
        for (int i = 0; items != null && i < items.size(); i++)
        {
            // Every element must be an ItemBO, or this cast fails.
            ItemBO item = (ItemBO)items.elementAt(i);
            // Each item prints as number, description and quantity x price, e.g. "12 Widget
            // 3x9.99".
            log("  " + 
                    item.getItemNumber() + " " + item.getDescription()
                    + " " + item.getQuantity()+"x"+item.getPrice());
        }
        log("");
    }

    public void setCustomer(CustomerBO customerBO)
    {
        this.customerBO = customerBO;
    }
    
    /**
     * Appends one item, creating the list on first use; despite the name it never replaces earlier
     * items.
     */
    public void setItem(ItemBO item)
    {
        if (items == null)
            items = new Vector();
        items.add(item);
    }
    
    /**
     * Replaces the whole list, and null is accepted.
     */
    public void setItems(Vector items)
    {
        this.items = items;
    }
    
    public void setOrderNumber(String number)
    {
        this.number = number;
    }
}
