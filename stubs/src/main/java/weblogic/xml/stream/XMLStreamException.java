// Stand-in for the application server's XML streaming API: the error of reading a document.
package weblogic.xml.stream;

public class XMLStreamException extends Exception {

    XMLStreamException(Throwable cause) {
        super(cause);
    }
}
