package examples.xml.orderParser;

import weblogic.xml.stream.XMLInputStream;

/**
 * Main method (entry point) for the stream API
 *
 */
public class Client
{

    
    /**
     * Main method for the client program.
     *
     * @param args args[0] is the name of the order XML file
     */
    public static void main(String [] args)
    {
        // The order file name is required; with no argument only usage is printed.
        if (args.length < 1)
        {
            System.out.println("Usage:  java " + 
                "examples.xml.orderParser.Client filename.xml");
            return;
        }
        
        StreamParser parser = new StreamParser();
        try
        {
            XMLInputStream xis = parser.getInputStream(args[0]);
            parser.parse(xis);
            // getOrderBO() stays null until parse() succeeds, and parse() throws first on failure,
            // so printing is reached only for a parsed order.
            parser.getOrderBO().printOrder();
            System.out.println("Successfully handled the document");
        }
        catch (Exception e)
        {
            // Any failure, such as a missing file or a wrong root element, is printed and main
            // returns normally.
            e.printStackTrace();
        }
    }
}
