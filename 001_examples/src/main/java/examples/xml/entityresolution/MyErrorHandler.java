package examples.xml.entityresolution;

import java.io.PrintWriter;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A simple error handler that reports parse problems to a writer
 * and rethrows them.
 */
public class MyErrorHandler implements ErrorHandler {

    /**
     * Standard error unless the one-argument constructor gives a writer; every callback writes
     * here before rethrowing.
     */
    private PrintWriter pw;


    public MyErrorHandler() {
        this(new PrintWriter(System.err, true));
    }

    
    public MyErrorHandler(final PrintWriter pw) {
        this.pw = pw;
    }


    /**
     *
     * @param exception The error exception.
     * @exception SAXException Any SAX exception.
     */
    public void error(final SAXParseException exception)
            throws SAXException {
        pw.println("Error occurred when parsing document: " + exception);
        // Rethrowing makes a recoverable error stop the parse instead of letting it continue.
        throw exception;
    }


    /**
     * Receives notification of a non-recoverable error.
     *
     * @param exception The error information encapsulated in a
     *   SAX parse exception.
     * @exception SAXException Any SAX exception.
     */
    public void fatalError(final SAXParseException exception)
            throws SAXException {
        pw.println("Fatal error occurred when parsing document: "
                + exception);
        // Nothing is recovered here; the parse ends with this exception.
        throw exception;
    }

    /**
     *
     * @param exception The warning exception.
     * @exception SAXException Any SAX exception.
     */
    public void warning(final SAXParseException exception)
            throws SAXException {
        pw.println("Warning: " + exception);
        // Warnings are rethrown too, so even a warning aborts parsing.
        throw exception;
    }
}
