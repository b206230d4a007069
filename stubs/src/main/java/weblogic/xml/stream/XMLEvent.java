// Stand-in for the application server's XML streaming API: one event of a document.
package weblogic.xml.stream;

/**
 * One event of a document: a start tag, an end tag or character data.
 */
public class XMLEvent {

    public static final int START_ELEMENT = 2;
    public static final int END_ELEMENT = 4;
    public static final int CHARACTER_DATA = 16;

    final int type;
    private final XMLName name;

    XMLEvent(int type, XMLName name) {
        this.type = type;
        this.name = name;
    }

    /** The element's name; null for character data. */
    public XMLName getName() {
        return name;
    }

    public boolean isStartElement() {
        return type == START_ELEMENT;
    }
}
