/*
 * Runs the order parser client on a sample order and on a document with another root, checking
 * what it prints, and checks that MyErrorHandler writes a fatal SAX parse error to its writer.
 */
package examples.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import examples.StandIn;
import examples.xml.entityresolution.MyErrorHandler;
import examples.xml.orderParser.Client;

class XmlTest {

    /** The sample order is printed; a document with another root is refused. */
    @Test
    void orderParser(@TempDir Path dir) throws Exception {
        // The path is resolved against the working directory, so the sample order sits one folder
        // above it.
        String out = StandIn.out(() -> Client.main(new String[] {"../order.xml"}));
        assertTrue(out.contains("Order Number:\n  1001\nCustomer Info:\n  Jane Smith\n"
                + "  12 Main Street\n  Springfield, IL 62701\nOrder Info:\n  12 Widget 3x9.99\n"
                + "  27 Gear & axle 1x24.50\n\nSuccessfully handled the document"), out);
        // The file lives in the JUnit temporary folder, which is deleted after the test.
        Path wrong = Files.writeString(dir.resolve("wrong.xml"), "<invoice number=\"1\"/>");
        out = StandIn.out(() -> Client.main(new String[] {wrong.toString()}));
        assertTrue(out.startsWith("java.lang.Exception: Cannot handle this doc"), out);
        assertFalse(out.contains("Successfully"), out);
    }

    /** A malformed document is written to the writer and ends the parse. */
    @Test
    void errorHandler() throws Exception {
        StringWriter w = new StringWriter();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setErrorHandler(new MyErrorHandler(new PrintWriter(w, true)));
        // The end tag for a arrives while b is still open, a fatal well-formedness error, so the
        // parse throws the same exception the handler has written.
        SAXParseException e = assertThrows(SAXParseException.class,
                () -> reader.parse(new InputSource(new StringReader("<a><b></a>"))));
        assertEquals("Fatal error occurred when parsing document: " + e, w.toString().trim());
    }
}
