// Stand-in for the server's web service runtime: serves one EJB's remote methods over SOAP 1.1, and a small WSDL.
package stubs;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * A POST names an operation of the EJB's remote interface; its arguments are the operation element's
 * children in order, and the answer lists the result's bean properties as elements.
 */
public class WebService implements HttpHandler {

    private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";
    private static final String WSDL_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";

    private final Container container;
    private final String ejbName;

    public WebService(Container container, String ejbName) {
        this.container = container;
        this.ejbName = ejbName;
    }

    public void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        int status = 200;
        try {
            XMLStreamWriter out = XMLOutputFactory.newInstance().createXMLStreamWriter(reply, "UTF-8");
            out.writeStartDocument("UTF-8", "1.0");
            if (exchange.getRequestMethod().equals("GET")) {
                String path = exchange.getRequestURI().getPath();
                String service = path.substring(path.lastIndexOf('/') + 1);
                out.writeStartElement("definitions");
                out.writeDefaultNamespace(WSDL);
                out.writeNamespace("soap", WSDL_SOAP);
                out.writeAttribute("name", service);
                out.writeStartElement("service");
                out.writeAttribute("name", service);
                // The port carries no binding attribute, and the document holds no types,
                // messages, portType or binding, all of which a WSDL 1.1 description of a SOAP
                // service gives its clients.
                out.writeStartElement("port");
                out.writeAttribute("name", service + "Port");
                out.writeEmptyElement("soap", "address", WSDL_SOAP);
                out.writeAttribute("location", "http://" + exchange.getRequestHeaders().getFirst("Host") + path);
            } else {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(SOAP, "Body").item(0);
                Element operation = children(body).get(0);
                out.writeStartElement("soapenv", "Envelope", SOAP);
                out.writeNamespace("soapenv", SOAP);
                out.writeStartElement("soapenv", "Body", SOAP);
                try {
                    Object result = invoke(operation.getLocalName(), children(operation));
                    out.writeStartElement(operation.getLocalName() + "Response");
                    for (PropertyDescriptor property : Introspector.getBeanInfo(result.getClass(), Object.class).getPropertyDescriptors()) {
                        out.writeStartElement(property.getName());
                        // A null property is written as the text "null", where SOAP encoding marks
                        // a null value with xsi:nil.
                        out.writeCharacters(String.valueOf(property.getReadMethod().invoke(result)));
                        out.writeEndElement();
                    }
                } catch (Throwable e) {
                    status = 500;
                    out.writeStartElement("soapenv", "Fault", SOAP);
                    out.writeStartElement("faultcode");
                    out.writeCharacters("soapenv:Server");
                    out.writeEndElement();
                    out.writeStartElement("faultstring");
                    out.writeCharacters(e.toString());
                }
            }
            out.writeEndDocument();
            out.close();
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.size());
        try (OutputStream body = exchange.getResponseBody()) {
            reply.writeTo(body);
        }
    }

    private static List<Element> children(Element parent) {
        List<Element> elements = new ArrayList<Element>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
            if (child instanceof Element)
                elements.add((Element) child);
        return elements;
    }

    /** Calls the operation on a bean created for this request, then removes the bean. */
    private Object invoke(String operation, List<Element> arguments) throws Throwable {
        Object bean = Container.call(container.home(ejbName), "create", new Class<?>[0], null);
        try {
            for (Method method : bean.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(operation) || types.length != arguments.size())
                    continue;
                Object[] args = new Object[types.length];
                for (int i = 0; i < args.length; i++) {
                    // Text is converted with the wrapper's valueOf, not by XML Schema rules: an
                    // xsd:boolean of "1" becomes false, and a number padded with whitespace fails.
                    String text = arguments.get(i).getTextContent();
                    args[i] = types[i] == String.class ? text
                        : MethodType.methodType(types[i]).wrap().returnType().getMethod("valueOf", String.class).invoke(null, text);
                }
                return Container.invoke(bean, method, args);
            }
            throw new NoSuchMethodException(operation);
        } finally {
            Container.call(bean, "remove", new Class<?>[0], null);
        }
    }
}
