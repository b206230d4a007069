// Stand-in for the server's JMS connection factories: an ActiveMQ factory whose queue sessions are WLQueueSessions.
package stubs;

import javax.jms.JMSException;
import javax.jms.QueueSession;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.management.JMSStatsImpl;
import org.apache.activemq.transport.Transport;

import weblogic.jms.extensions.WLQueueSession;

public class JmsFactory extends ActiveMQConnectionFactory {

    public JmsFactory() {
    }

    public JmsFactory(String brokerURL) {
        super(brokerURL);
    }

    protected ActiveMQConnection createActiveMQConnection(Transport transport, JMSStatsImpl stats) throws Exception {
        return new ActiveMQConnection(transport, getClientIdGenerator(), getConnectionIdGenerator(), stats) {
            public QueueSession createQueueSession(boolean transacted, int acknowledgeMode) throws JMSException {
                // Unlike ActiveMQ's own createQueueSession, which returns an ActiveMQQueueSession,
                // this one wraps the session in a WLQueueSession.
                return new WLQueueSession((QueueSession) createSession(transacted, acknowledgeMode));
            }
        };
    }
}
