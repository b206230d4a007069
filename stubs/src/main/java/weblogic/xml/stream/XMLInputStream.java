// Stand-in for the application server's XML streaming API: a stream of the events of a document.
package weblogic.xml.stream;

import java.util.List;

/**
 * The events of a document (or of one element of it), read once; every move is an index move.
 */
public class XMLInputStream {

    private final List<XMLEvent> events;
    private int pos;
    private final int end;

    XMLInputStream(List<XMLEvent> events, int pos, int end) {
        this.events = events;
        this.pos = pos;
        this.end = end;
    }

    /** Returns the next event and consumes it; null at the end. */
    public XMLEvent next() {
        XMLEvent event = peek();
        skip();
        return event;
    }

    /** Returns the next event without consuming it; null at the end. */
    public XMLEvent peek() {
        return pos < end ? events.get(pos) : null;
    }

    /** Consumes one event. */
    public void skip() {
        if (pos < end) pos++;
    }

    /** Moves to the next event of this type without consuming it; false if there is none. */
    public boolean skip(int type) {
        pos = find(pos, type);
        return pos < end;
    }

    /** Consumes the next element, from its start tag to its end tag. */
    public void skipElement() {
        pos = endOf(find(pos, XMLEvent.START_ELEMENT));
    }

    /** Returns a stream of the next element, start tag to end tag, without moving this one. */
    public XMLInputStream getSubStream() {
        int start = find(pos, XMLEvent.START_ELEMENT);
        return new XMLInputStream(events, start, endOf(start));
    }

    private int find(int i, int type) {
        while (i < end && events.get(i).type != type) i++;
        return i;
    }

    /** The index after the end tag that matches the start tag at i. */
    private int endOf(int i) {
        for (int depth = 0; i < end; ) {
            int type = events.get(i++).type;
            if (type == XMLEvent.START_ELEMENT) depth++;
            else if (type == XMLEvent.END_ELEMENT && --depth == 0) break;
        }
        return i;
    }
}
