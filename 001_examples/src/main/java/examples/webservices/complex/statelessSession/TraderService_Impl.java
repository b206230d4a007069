/*
 * Sends each trade as a SOAP 1.1 request over HTTP to one endpoint and turns the reply into a
 * TradeResult. The endpoint is fixed at construction: either the default URL or the location of
 * the first soap:address element in a WSDL document. buy and sell both delegate to call, which
 * writes the envelope with a StAX writer, posts it, and reads the reply with the same
 * namespace-aware DOM parser used for the WSDL. The object is both the service and its own port.
 */
package examples.webservices.complex.statelessSession;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import examples.ejb11.basic.statelessSession.TradeResult;

/**
 * Client of the TraderService web service: each operation is a SOAP 1.1 request over HTTP.
 */
public class TraderService_Impl implements TraderService, TraderServicePort {

    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String WSDL_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";

    private final URL endpoint;

    /** The service at its default endpoint. */
    public TraderService_Impl() throws Exception {
        endpoint = new URL("http://localhost:7001/webservice/TraderService");
    }

    /** The service at the endpoint that the WSDL names. */
    public TraderService_Impl(String wsdlURL) throws Exception {
        // Only the first soap:address element in the WSDL counts; a WSDL without one makes item(0)
        // return null, and getAttribute then throws a NullPointerException.
        Element address = (Element) parse(new URL(wsdlURL).openStream())
            .getElementsByTagNameNS(WSDL_SOAP, "address").item(0);
        endpoint = new URL(address.getAttribute("location"));
    }

    public TraderServicePort getTraderServicePort() {
        // The service hands itself out as its port, so every port obtained from it shares this one
        // endpoint.
        return this;
    }

    public TradeResult buy(String stockSymbol, int shares) throws Exception {
        return call("buy", stockSymbol, shares);
    }

    public TradeResult sell(String stockSymbol, int shares) throws Exception {
        return call("sell", stockSymbol, shares);
    }

    private static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // getElementsByTagNameNS in the WSDL constructor matches only when namespace awareness is
        // on; without it the address lookup finds nothing.
        factory.setNamespaceAware(true);
        // Closes the stream once parsing ends, whether the parse succeeds or throws.
        try (in) {
            return factory.newDocumentBuilder().parse(in);
        }
    }

    private TradeResult call(String operation, String stockSymbol, int shares) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        // The SOAPAction header carries the operation name in quotes, for example "buy" with its
        // quote marks.
        connection.setRequestProperty("SOAPAction", "\"" + operation + "\"");
        try (OutputStream body = connection.getOutputStream()) {
            XMLStreamWriter out = XMLOutputFactory.newInstance().createXMLStreamWriter(body, "UTF-8");
            out.writeStartDocument("UTF-8", "1.0");
            out.writeStartElement("soapenv", "Envelope", SOAP);
            // A prefixed writeStartElement does not declare its namespace, so writeNamespace adds
            // the xmlns:soapenv declaration to the Envelope.
            out.writeNamespace("soapenv", SOAP);
            out.writeStartElement("soapenv", "Body", SOAP);
            // The operation element and its children have no namespace; a buy of 100 BEAS is sent
            // as <buy><stockSymbol>BEAS</stockSymbol><shares>100</shares></buy>.
            out.writeStartElement(operation);
            out.writeStartElement("stockSymbol");
            out.writeCharacters(stockSymbol);
            out.writeEndElement();
            out.writeStartElement("shares");
            out.writeCharacters(String.valueOf(shares));
            // writeEndDocument closes every element still open: shares, the operation, Body and
            // Envelope.
            out.writeEndDocument();
            // Closing the XMLStreamWriter flushes it but leaves the underlying stream open; the
            // try block then closes the body, which completes the request before the reply is
            // read.
            out.close();
        }
        // Reading the input stream waits for the reply, and an HTTP error status makes
        // getInputStream throw an IOException.
        Document reply = parse(connection.getInputStream());
        // The first numberTraded and the first stockSymbol anywhere in the reply make up the
        // result; a missing element makes item(0) null, and text that is not an integer makes
        // parseInt throw.
        return new TradeResult(
            Integer.parseInt(reply.getElementsByTagName("numberTraded").item(0).getTextContent()),
            reply.getElementsByTagName("stockSymbol").item(0).getTextContent());
    }
}
