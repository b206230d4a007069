// Stand-in for the application server that hosts the examples: naming over HTTP, EJB homes, JMS, file services, web services.
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.h2.jdbcx.JdbcDataSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import weblogic.common.T3ServicesDef;
import weblogic.management.MBeanHome;

/**
 * Settings (system properties): weblogic.Name (default myserver), weblogic.ListenPort (7001),
 * stubs.jms.port (61616), stubs.db.dir (the databases' folder) and weblogic.io.fileSystem.NAME=PATH.
 * What else it binds is listed in the settings file server.properties on the class path.
 */
public class Server {

    /** Each name's object, serialized as a client receives it. */
    private final Map<String, byte[]> bindings = new ConcurrentHashMap<String, byte[]>();

    public static void main(String[] args) throws Exception {
        if (System.getProperty("java.rmi.server.hostname") == null)
            System.setProperty("java.rmi.server.hostname", "localhost");
        String name = System.getProperty("weblogic.Name", "myserver");
        int port = Integer.getInteger("weblogic.ListenPort", 7001);
        int jmsPort = Integer.getInteger("stubs.jms.port", 61616);
        String dbDir = System.getProperty("stubs.db.dir", System.getProperty("java.io.tmpdir") + "/stubs-db");

        Server server = new Server();
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/jndi", server::naming);

        BrokerService broker = new BrokerService();
        broker.setBrokerName(name);
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // JMS clients reach this broker on its own port, whereas the application server carries
        // JMS over its listen port.
        broker.addConnector("tcp://localhost:" + jmsPort);
        broker.start();

        Map<String, String> fileSystems = new TreeMap<String, String>();
        for (String key : System.getProperties().stringPropertyNames())
            if (key.startsWith("weblogic.io.fileSystem."))
                fileSystems.put(key.substring("weblogic.io.fileSystem.".length()), System.getProperty(key));
        server.bind("weblogic.common.T3Services", new T3ServicesDef(fileSystems));
        server.bind("weblogic.management.home.localhome", new MBeanHome(name));
        server.bind("javax.transaction.UserTransaction", new ThreadTransaction());
        Container container = new Container();
        for (Map.Entry<String, Object> home : container.deploy().entrySet())
            server.bind(home.getKey(), home.getValue());

        Properties settings = new Properties();
        try (InputStream in = Server.class.getResourceAsStream("/server.properties")) {
            settings.load(in);
        }
        for (String jndiName : settings.stringPropertyNames()) {
            String[] kind = settings.getProperty(jndiName).split(" ", 2);
            if (kind[0].equals("jms.factory")) {
                // Daemon transport threads let a client end when its main does, connection closed or not.
                server.bind(jndiName, new JmsFactory("tcp://localhost:" + jmsPort + "?daemon=true"));
            } else if (kind[0].equals("jms.queue")) {
                server.bind(jndiName, new ActiveMQQueue(kind[1]));
            } else if (kind[0].equals("jms.topic")) {
                server.bind(jndiName, new ActiveMQTopic(kind[1]));
            } else if (kind[0].equals("jdbc.datasource")) {
                JdbcDataSource dataSource = new JdbcDataSource();
                dataSource.setURL(kind[1].replace("{dir}", dbDir));
                // A client that looks this up builds its own H2 data source from the Reference and
                // connects straight to the database, rather than drawing on a connection pool in
                // the server.
                server.bind(jndiName, dataSource.getReference());
            } else if (kind[0].equals("webservice")) {
                http.createContext("/webservice/" + jndiName, new WebService(container, kind[1]));
            }
        }
        http.start();
        System.out.println("Server " + name + " is listening on port " + port);
    }

    private void bind(String name, Object object) throws IOException {
        bindings.put(name, RemoteContext.bytes(object));
    }

    /** One request of RemoteContext: an operation, a name and a serialized object. */
    private void naming(HttpExchange exchange) throws IOException {
        Object reply;
        try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
            reply = naming(in.readUTF(), in.readUTF(), (byte[]) in.readObject());
        } catch (NamingException e) {
            reply = e;
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, 0);
        try (ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody())) {
            out.writeObject(reply);
        }
    }

    private Object naming(String operation, String name, byte[] object) throws NamingException {
        if (operation.equals("lookup")) {
            byte[] bound = bindings.get(name);
            if (bound == null)
                throw new NameNotFoundException(name);
            return bound;
        } else if (operation.equals("bind")) {
            if (bindings.putIfAbsent(name, object) != null)
                throw new NameAlreadyBoundException(name);
        } else if (operation.equals("rebind")) {
            bindings.put(name, object);
        } else if (operation.equals("unbind")) {
            bindings.remove(name);
        }
        return null;
    }
}
