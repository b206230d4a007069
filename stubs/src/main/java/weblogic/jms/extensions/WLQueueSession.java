// Stand-in for the server's extended queue session: creates XMLMessages and receives text messages as XMLMessages.
package weblogic.jms.extensions;

import java.lang.reflect.Proxy;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQQueueSession;

import stubs.Container;

public class WLQueueSession extends ActiveMQQueueSession {

    public WLQueueSession(QueueSession next) {
        super(next);
    }

    public XMLMessage createXMLMessage() throws JMSException {
        return (XMLMessage) xml(createTextMessage());
    }

    public QueueReceiver createReceiver(Queue queue) throws JMSException {
        QueueReceiver receiver = super.createReceiver(queue);
        return (QueueReceiver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {QueueReceiver.class},
            (proxy, method, args) -> xml(Container.invoke(receiver, method, args)));
    }

    /** A text message seen as an XMLMessage; anything else as it is. */
    private static Object xml(Object message) {
        if (!(message instanceof TextMessage))
            return message;
        return Proxy.newProxyInstance(XMLMessage.class.getClassLoader(), new Class<?>[] {XMLMessage.class},
            (proxy, method, args) -> Container.invoke(message, method, args));
    }
}
