// Stand-in for the application server's XML streaming API: reads a document into events.
package weblogic.xml.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads a whole document with the JDK's StAX parser into start tag, end tag and character data
 * events, adjacent text as one event; comments and processing instructions are dropped.
 */
public class XMLInputStreamFactory {

    public static XMLInputStreamFactory newInstance() {
        return new XMLInputStreamFactory();
    }

    /** Reads the document to its end and closes the given stream. */
    public XMLInputStream newInputStream(InputStream in) throws XMLStreamException {
        List<XMLEvent> events = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        try (in) {
            XMLStreamReader reader = XMLInputFactory.newDefaultFactory().createXMLStreamReader(in);
            while (reader.hasNext()) {
                reader.next();
                if (reader.isCharacters()) {
                    text.append(reader.getText());
                    continue;
                }
                if (!reader.isStartElement() && !reader.isEndElement()) continue;
                if (text.length() > 0) events.add(new CharacterData(text.toString()));
                text.setLength(0);
                XMLName name = new XMLName(reader.getLocalName());
                if (reader.isEndElement()) {
                    events.add(new XMLEvent(XMLEvent.END_ELEMENT, name));
                    continue;
                }
                List<Attribute> attributes = new ArrayList<>();
                for (int i = 0; i < reader.getAttributeCount(); i++)
                    attributes.add(new Attribute(new XMLName(reader.getAttributeLocalName(i)),
                            reader.getAttributeValue(i)));
                events.add(new StartElement(name, attributes));
            }
        } catch (javax.xml.stream.XMLStreamException | IOException e) {
            throw new XMLStreamException(e);
        }
        return new XMLInputStream(events, 0, events.size());
    }
}
