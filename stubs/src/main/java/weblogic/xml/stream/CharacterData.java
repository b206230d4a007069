// Stand-in for the application server's XML streaming API: a character data event.
package weblogic.xml.stream;

public class CharacterData extends XMLEvent {

    private final String content;

    CharacterData(String content) {
        super(CHARACTER_DATA, null);
        this.content = content;
    }

    public boolean hasContent() {
        return content.length() > 0;
    }

    public String getContent() {
        return content;
    }
}
