// Stand-in for the application server's XML streaming API: one attribute of a start tag.
package weblogic.xml.stream;

public class Attribute {

    private final XMLName name;
    private final String value;

    Attribute(XMLName name, String value) {
        this.name = name;
        this.value = value;
    }

    public XMLName getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
