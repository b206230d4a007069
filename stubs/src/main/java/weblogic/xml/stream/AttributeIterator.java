// Stand-in for the application server's XML streaming API: the attributes of a start tag.
package weblogic.xml.stream;

import java.util.Iterator;

public class AttributeIterator {

    private final Iterator<Attribute> attributes;

    AttributeIterator(Iterator<Attribute> attributes) {
        this.attributes = attributes;
    }

    public boolean hasNext() {
        return attributes.hasNext();
    }

    public Attribute next() {
        return attributes.next();
    }
}
