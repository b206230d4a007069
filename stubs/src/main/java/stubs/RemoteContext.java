// Stand-in for the server's t3 naming client: a Context whose names live in the stand-in server (Server's /jndi).
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.NamingManager;

/**
 * Objects travel Java-serialized; an exported RMI object travels as its stub.
 */
public class RemoteContext implements Context {

    private final Hashtable<Object, Object> environment;
    private final URL url;

    /** Reaches the server once, so a server that is not there fails here, as a t3 connection does. */
    public RemoteContext(Hashtable<?, ?> environment) throws NamingException {
        // Only the provider URL is read from the environment; a security principal and credentials
        // are kept but never sent, whereas a t3 context logs in with them.
        this.environment = new Hashtable<Object, Object>(environment);
        String provider = String.valueOf(environment.get(PROVIDER_URL));
        try {
            url = new URL(provider.replaceFirst("^t3:", "http:") + "/jndi");
        } catch (IOException e) {
            throw failure("Invalid provider URL " + provider, e);
        }
        call("ping", "", null);
    }

    /** The serialized form of an object, with each exported RMI object replaced by its stub. */
    public static byte[] bytes(Object object) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(buffer) {
            {
                enableReplaceObject(true);
            }

            protected Object replaceObject(Object obj) {
                try {
                    return obj instanceof Remote ? RemoteObject.toStub((Remote) obj) : obj;
                } catch (NoSuchObjectException notExported) {
                    return obj;
                }
            }
        };
        out.writeObject(object);
        out.close();
        return buffer.toByteArray();
    }

    private static NamingException failure(String message, Exception cause) {
        NamingException e = new CommunicationException(message);
        e.setRootCause(cause);
        return e;
    }

    private Object call(String operation, String name, Object value) throws NamingException {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            try (ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream())) {
                out.writeUTF(operation);
                out.writeUTF(name);
                out.writeObject(value == null ? null : bytes(value));
            }
            Object reply;
            try (ObjectInputStream in = new ObjectInputStream(connection.getInputStream())) {
                reply = in.readObject();
            }
            if (reply instanceof NamingException)
                throw (NamingException) reply;
            if (reply == null)
                return null;
            return new ObjectInputStream(new ByteArrayInputStream((byte[]) reply)).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw failure("Unable to reach the server at " + environment.get(PROVIDER_URL), e);
        }
    }

    /**
     * Binds a Remote object that is not exported yet as a callable stub: it is exported first, and
     * unexported again when the server refuses the name.
     */
    private void bind(String operation, String name, Object object) throws NamingException {
        boolean exported = false;
        if (object instanceof Remote) {
            try {
                RemoteObject.toStub((Remote) object);
            } catch (NoSuchObjectException notExported) {
                try {
                    UnicastRemoteObject.exportObject((Remote) object, 0);
                    exported = true;
                } catch (RemoteException e) {
                    throw failure("Unable to export " + object, e);
                }
            }
        }
        try {
            call(operation, name, object);
        } catch (NamingException e) {
            if (exported) {
                try {
                    UnicastRemoteObject.unexportObject((Remote) object, true);
                } catch (NoSuchObjectException ignore) {
                }
            }
            throw e;
        }
    }

    /** A bound Reference (a data source's) comes back as the object it refers to. */
    public Object lookup(String name) throws NamingException {
        Object bound = call("lookup", name, null);
        try {
            return NamingManager.getObjectInstance(bound, null, null, environment);
        } catch (Exception e) {
            throw failure("Unable to make the object bound to " + name, e);
        }
    }

    public void bind(String name, Object obj) throws NamingException {
        bind("bind", name, obj);
    }

    public void rebind(String name, Object obj) throws NamingException {
        bind("rebind", name, obj);
    }

    public void unbind(String name) throws NamingException {
        call("unbind", name, null);
    }

    public void close() {
    }

    public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
    }

    public void bind(Name name, Object obj) throws NamingException {
        bind(name.toString(), obj);
    }

    public void rebind(Name name, Object obj) throws NamingException {
        rebind(name.toString(), obj);
    }

    public void unbind(Name name) throws NamingException {
        unbind(name.toString());
    }

    public Hashtable<?, ?> getEnvironment() {
        return environment;
    }

    public Object addToEnvironment(String propName, Object propVal) {
        return environment.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) {
        return environment.remove(propName);
    }

    public void rename(Name oldName, Name newName) throws NamingException {
        throw new OperationNotSupportedException("rename");
    }

    public void rename(String oldName, String newName) throws NamingException {
        throw new OperationNotSupportedException("rename");
    }

    /**
     * Listing is refused here, as are subcontexts, renames and name parsers, though the server's
     * real naming tree can be listed.
     */
    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        throw new OperationNotSupportedException("list");
    }

    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        throw new OperationNotSupportedException("list");
    }

    public NamingEnumeration<javax.naming.Binding> listBindings(Name name) throws NamingException {
        throw new OperationNotSupportedException("listBindings");
    }

    public NamingEnumeration<javax.naming.Binding> listBindings(String name) throws NamingException {
        throw new OperationNotSupportedException("listBindings");
    }

    public void destroySubcontext(Name name) throws NamingException {
        throw new OperationNotSupportedException("destroySubcontext");
    }

    public void destroySubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException("destroySubcontext");
    }

    public Context createSubcontext(Name name) throws NamingException {
        throw new OperationNotSupportedException("createSubcontext");
    }

    public Context createSubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException("createSubcontext");
    }

    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    public Object lookupLink(String name) throws NamingException {
        return lookup(name);
    }

    public NameParser getNameParser(Name name) throws NamingException {
        throw new OperationNotSupportedException("getNameParser");
    }

    public NameParser getNameParser(String name) throws NamingException {
        throw new OperationNotSupportedException("getNameParser");
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        throw new OperationNotSupportedException("composeName");
    }

    public String composeName(String name, String prefix) throws NamingException {
        throw new OperationNotSupportedException("composeName");
    }

    public String getNameInNamespace() throws NamingException {
        throw new OperationNotSupportedException("getNameInNamespace");
    }
}
