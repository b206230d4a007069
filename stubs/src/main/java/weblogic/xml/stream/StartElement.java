// Stand-in for the application server's XML streaming API: a start tag event.
package weblogic.xml.stream;

import java.util.List;

public class StartElement extends XMLEvent {

    private final List<Attribute> attributes;

    StartElement(XMLName name, List<Attribute> attributes) {
        super(START_ELEMENT, name);
        this.attributes = attributes;
    }

    public AttributeIterator getAttributes() {
        return new AttributeIterator(attributes.iterator());
    }
}
