package examples.xml.sax;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * Example of a SAX parser.
 *
 **/
public class RequestHandler extends DefaultHandler {


    /**
     * Printed once per indent level: level 2 gives 8 spaces.
     */
    private String indentString = "    ";
    private int indentLevel = 0;


    /**
     *
     * @param ch
     * @param start
     * @param length
     *
     * @exception  SAXException  Any SAX exception
     **/
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Starts a new indented line even for whitespace-only text, so such text still adds a
        // blank line.
        nl();
        String s = new String(ch, start, length);
        // Whitespace-only runs, such as the line breaks between tags, are not printed.
        if (!(s.trim().equals(""))) {
            System.out.println("CHARS:   "+s);
        }
    }


    public void endDocument() throws SAXException {
        nl();
        System.out.println("END DOCUMENT");
        try {
            nl();
        } catch(Exception e) {
            throw new SAXException("I/O error", e);
        }
    }


    /**
     *
     * @param uri
     * @param localName
     * @param qName
     *
     * @exception  SAXException  Any SAX exception
     **/
    public void endElement(String uri, String localName, String qName) throws SAXException {
        nl();
        System.out.println("END_ELM: "+qName);
        // Must stay paired with the increment in startElement, or later lines are indented at the
        // wrong depth.
        indentLevel--;
    }


    /**
     *
     * @param e
     *
     * @exception  SAXException  Always rethrows the parse exception
     **/
    public void error(SAXParseException e) throws SAXException {
        // Recoverable errors are rethrown, so they end the parse.
        throw e;
    }


    /**
     * Prints a line break followed by the current indentation.
     *
     * @exception  SAXException  Wrapping any exception raised while printing
     **/
    private void nl() throws SAXException {
        // Uses the platform line separator, not a fixed "\n".
        String lineEnd =  System.getProperty("line.separator");
        try{
            System.out.print(lineEnd);
            for (int i=0; i < indentLevel; i++) {
                System.out.print(indentString);
            }
        } catch( Exception e) {
            throw new SAXException("I/O error", e);
        }
    }


    public void startDocument() throws SAXException {
        nl();
        nl();
        System.out.println("START DOCUMENT");
        nl();
        // This declaration is fixed text, not read from the input.
        System.out.println("<?xml version='1.0' encoding='UTF-8'?>");
    }


    /**
     *
     * @param namespaceURI
     * @param localName
     * @param qName
     * @param attrs
     *
     * @exception  SAXException  Any SAX exception
     **/
    public void startElement(String namespaceURI, String localName, String qName, Attributes attrs)
            throws SAXException {
        // Raised before nl() so the element line sits one level deeper than its parent.
        indentLevel++;
        nl();
        System.out.println("ELEMENT: "+qName);
        // A null attribute list is tolerated and prints no ATTR lines.
        if (attrs != null) {
            for (int i = 0; i < attrs.getLength(); i++) {
                nl();
                System.out.println("   ATTR: "+attrs.getQName(i)+" = "+attrs.getValue(i));
            }
        }
    }
}
