// Stand-in for the server's XML JMS message type: a text message whose text is an XML document.
package weblogic.jms.extensions;

import javax.jms.TextMessage;

public interface XMLMessage extends TextMessage {
}
