/*
 * Holds the customer of an order as six independent strings, each with a getter and a setter;
 * nothing is validated or derived, so a field stays null until its setter is called.
 */
package examples.xml.orderParser;

/**
 * The customer of an order: name and address
 */
public class CustomerBO
{
    private String firstName;
    private String lastName;
    private String street;
    private String city;
    private String state;
    /**
     * Kept as text, so any leading zeros in the zip code are kept as written.
     */
    private String zip;

    public String getFirstName()
    {
        return(firstName);
    }

    public String getLastName()
    {
        return(lastName);
    }

    public String getStreet()
    {
        return(street);
    }

    public String getCity()
    {
        return(city);
    }

    public String getState()
    {
        return(state);
    }

    public String getZip()
    {
        return(zip);
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public void setStreet(String street)
    {
        this.street = street;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public void setZip(String zip)
    {
        this.zip = zip;
    }
}
