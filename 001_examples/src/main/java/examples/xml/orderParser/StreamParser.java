package examples.xml.orderParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import weblogic.xml.stream.Attribute;
import weblogic.xml.stream.AttributeIterator;
import weblogic.xml.stream.CharacterData;
import weblogic.xml.stream.StartElement;
import weblogic.xml.stream.XMLEvent;
import weblogic.xml.stream.XMLInputStream;
import weblogic.xml.stream.XMLInputStreamFactory;
import weblogic.xml.stream.XMLName;
import weblogic.xml.stream.XMLStreamException;

/**
 * Parses an order document using the WebLogic XML Streaming API.
 *
 */
public class StreamParser {

    /**
     * Created only by parse(); processCustomer and processItem write into it, so they must run
     * after parse() has started.
     */
    private OrderBO orderBO = null;

    private static final boolean DEBUG = false;

    private void log(String s) {
        if (DEBUG) System.out.println(s);
    }

    /**
     * Get the value of the attribute whose named match the name which is the
     * second parameter of this method.
     *
     * @param startElement the element to inspect.
     * @param name The name of the attributes to search for.
     * @exception XMLStreamException code of any XML Stream exception.
     */
    public String getAttribute(StartElement startElement, String name)
            throws XMLStreamException {

        log("getAttribute");

        // Stays null when no attribute matches.
        String attributeValue = null;

        for (AttributeIterator i = startElement.getAttributes();
	     i.hasNext();) {

            Attribute attribute = (Attribute) i.next();
            log(attribute.getName().getLocalName() + "="
                + attribute.getValue());

            // Matches on local name only, and the first match wins.
            if (attribute.getName().getLocalName().equals(name)) {
                attributeValue = attribute.getValue();
		break;
            }
        }
        return attributeValue;
    }


    /**
     * Returns the input document as a WebLogic Server XMLInputStream.
     *
     * @param filename The name of the file to be read.
     */
    public XMLInputStream getInputStream(String filename) 
            throws XMLStreamException, FileNotFoundException {

        log("getInputStream");

        // The file stream goes to the returned XMLInputStream; this method keeps no reference to
        // it.
        return XMLInputStreamFactory.newInstance().newInputStream(
            new FileInputStream(filename));
    }

    /**
     * Returns the OrderBO in the document parsed. This assumes
     * that the file being parsed contain a single order.
     */
    public OrderBO getOrderBO()
    {
        return orderBO;
    }

    
    /**
     * Traverse the entire file
     * @exception XMLStreamException XML Exception.
     */
    public void parse(XMLInputStream xmlInputStream) 
            throws Exception, XMLStreamException {

        log("parse");

        // advance to the first start element and read it
        xmlInputStream.skip(XMLEvent.START_ELEMENT);
        // next() consumes the root start tag, so the loop below starts inside the order element.
        XMLEvent xmlEvent = xmlInputStream.next();

        // Only a root element named order is accepted; on any other root this throws before
        // orderBO is replaced.
        if (!xmlEvent.getName().getLocalName().equals("order") ||
            !xmlEvent.isStartElement()) {
            throw new Exception("Cannot handle this doc");
        }

        // get the order
        StartElement order = (StartElement) xmlEvent;

        orderBO = new OrderBO();
        orderBO.setOrderNumber(getAttribute(order, "number"));

	// Each pass finds the next start element inside order. It must be customer or itemlist; any
	// other name aborts the parse.
	while(xmlInputStream.skip(XMLEvent.START_ELEMENT)) {

            xmlEvent = xmlInputStream.peek();
            XMLName xmlName = xmlEvent.getName();

            if (xmlName.getLocalName().equals("customer")) {

                // The sub stream covers only the current element, so the handler cannot read past
                // its end.
                XMLInputStream customerStream =
                    xmlInputStream.getSubStream();
                processCustomer(customerStream);

            } else if (xmlName.getLocalName().equals("itemlist")) {

                XMLInputStream itemListStream =
                    xmlInputStream.getSubStream();
                processItemList(itemListStream);

            } else {
                throw new Exception("Unknown XMLEvent " +
                    xmlName.getLocalName());
            }

            // skip the element just processed
	    xmlInputStream.skipElement();
        }
    }



    /**
     * @exception XMLStreamException Xml Exception.
     */
    public void processCustomer(XMLInputStream xmlInputStream) 
        throws XMLStreamException {

        log("processCustomer");

        CustomerBO customerBO = new CustomerBO();

        // Without this, the loop below would stop at the customer tag instead of its children.
        xmlInputStream.skip();  // skip the customer start tag

        while (xmlInputStream.skip(XMLEvent.START_ELEMENT)) {

            // Attributes are read from every child element. Unknown names are ignored, and a
            // repeated name overwrites the earlier value.
            StartElement startElement = (StartElement)
                (xmlInputStream.peek());
            AttributeIterator attributes = startElement.getAttributes();

            while (attributes.hasNext()) {

                Attribute attribute = (Attribute) attributes.next();
                log(attribute.getName().getLocalName() + "="
                    + attribute.getValue());

                if (attribute.getName().getLocalName().equals("first")) {
                    customerBO.setFirstName(attribute.getValue());
		} else if (attribute.getName().getLocalName()
                               .equals("last")) {
		    customerBO.setLastName(attribute.getValue());
		} else if (attribute.getName().getLocalName()
                               .equals("street")) {
		    customerBO.setStreet(attribute.getValue());
		} else if (attribute.getName().getLocalName()
                               .equals("city")) {
		    customerBO.setCity(attribute.getValue());
		} else if (attribute.getName().getLocalName()
                               .equals("state")) {
		    customerBO.setState(attribute.getValue());
		} else if (attribute.getName().getLocalName()
                               .equals("zip")) {
		    customerBO.setZip(attribute.getValue());
		}
            } // end of attribute while

            // skip the start tag just processed
            xmlInputStream.skip();
        }

        // set customer
        orderBO.setCustomer(customerBO);
    }



    /**
     * @param xmlInputStream the stream of a single item element.
     * @exception XMLStreamException Xml Exception.
     */
    public void processItem(XMLInputStream xmlInputStream) 
            throws XMLStreamException {

        log("processItem");

        XMLEvent xmlEvent = null;

        ItemBO itemBO = new ItemBO();

        // look at the whole item tag to get the attribute values
        xmlEvent = xmlInputStream.peek();
        // peek() leaves the start tag in place, so its number attribute is read before the tag is
        // consumed.
        String itemNumber = getAttribute((StartElement) xmlEvent, "number");

        itemBO.setItemNumber(itemNumber);

        // retrieve and remove the starttag
        xmlInputStream.skip();

        // loop through the description, quantity, and unitPrice tags
        while (xmlInputStream.skip(XMLEvent.START_ELEMENT)) {

	    xmlEvent = xmlInputStream.peek();
            XMLName xmlName = xmlEvent.getName();

            // Only description, quantity and unitPrice are read; other children are passed over.
            if (xmlName.getLocalName().equals("description")) {

                // advance to the character data
                xmlInputStream.skip(XMLEvent.CHARACTER_DATA);

                // now the next event is the CharacterData
                CharacterData characterData =
                    (CharacterData) xmlInputStream.peek();

                // An element with no text leaves the field unset.
                if (characterData.hasContent()) {

                    log("content is " + characterData.getContent());
                    itemBO.setDescription(characterData.getContent());
                }

            } else if (xmlName.getLocalName().equals("quantity")) {

                // advance to the character data
                xmlInputStream.skip(XMLEvent.CHARACTER_DATA);

                // now the next event is the CharacterData
                CharacterData characterData =
                    (CharacterData) xmlInputStream.peek();

                if (characterData.hasContent()) {

                    log("content is " + characterData.getContent());
                    // Quantity and price are stored as text, without any numeric conversion.
                    itemBO.setQuantity(characterData.getContent());	
                }

            } else if (xmlName.getLocalName().equals("unitPrice")) {

                // advance to the character data
                xmlInputStream.skip(XMLEvent.CHARACTER_DATA);

                // now the next event is the CharacterData
                CharacterData characterData =
                    (CharacterData) xmlInputStream.peek();

                if (characterData.hasContent()) {

                    log("content is " + characterData.getContent());
                    itemBO.setPrice(characterData.getContent());
		}
            }

            // skip event just processed
            xmlInputStream.skip();
	}

        // set item BO
        orderBO.setItem(itemBO);
    }


    /**
     * Consumes the itemlist element; each item becomes one ItemBO appended to orderBO in document
     * order.
     */
    public void processItemList(XMLInputStream xmlInputStream) 
            throws XMLStreamException {

	log("processItemList");

        XMLEvent xmlEvent = null;

	// skip the itemlist start tag
	xmlInputStream.skip();

        while (xmlInputStream.skip(XMLEvent.START_ELEMENT)) {

	    xmlEvent = xmlInputStream.peek();
	    XMLName xmlName = xmlEvent.getName();
            log("name=" + xmlName.getLocalName());

            // Start elements other than item are skipped one event at a time.
            if (xmlName.getLocalName().equals("item")) {

                // Each item gets its own sub stream, so processItem cannot run past that item.
                XMLInputStream itemStream = xmlInputStream.getSubStream();
                processItem(itemStream);
            }

            // skip processed event
            xmlInputStream.skip();
        }
    }
}
