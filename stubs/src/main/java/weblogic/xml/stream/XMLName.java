// Stand-in for the application server's XML streaming API: the name of an element or attribute.
package weblogic.xml.stream;

public class XMLName {

    private final String localName;

    XMLName(String localName) {
        this.localName = localName;
    }

    public String getLocalName() {
        return localName;
    }
}
