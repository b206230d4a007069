// Stand-in for the application server's EJB container: deploys each META-INF/ejb-jar.xml and serves its homes over RMI.
package stubs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.ejb.EntityBean;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Entities keep their container-managed public fields in memory, one store per bean class keyed by
 * the primkey-field, so two deployments of one bean class share their data.
 */
public class Container {

    private final Map<Class<?>, Map<Object, Object>> stores = new HashMap<Class<?>, Map<Object, Object>>();

    /** Each deployed home, exported, under its ejb-name. */
    private final Map<String, Object> homes = new TreeMap<String, Object>();

    public Map<String, Object> deploy() throws Exception {
        for (URL descriptor : Collections.list(getClass().getClassLoader().getResources("META-INF/ejb-jar.xml"))) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(descriptor.toString()).getDocumentElement();
            deploy(root.getElementsByTagName("session"));
            deploy(root.getElementsByTagName("entity"));
        }
        return homes;
    }

    public Object home(String ejbName) {
        return homes.get(ejbName);
    }

    private void deploy(NodeList beans) throws Exception {
        for (int i = 0; i < beans.getLength(); i++) {
            Element bean = (Element) beans.item(i);
            Class<?> homeClass = Class.forName(text(bean, "home"));
            Home home = new Home(Class.forName(text(bean, "ejb-class")), text(bean, "remote"), text(bean, "primkey-field"));
            Remote proxy = (Remote) Proxy.newProxyInstance(homeClass.getClassLoader(), new Class<?>[] {homeClass}, home::invoke);
            UnicastRemoteObject.exportObject(proxy, 0);
            homes.put(text(bean, "ejb-name"), proxy);
        }
    }

    private static String text(Element parent, String tag) {
        NodeList found = parent.getElementsByTagName(tag);
        return found.getLength() == 0 ? null : found.item(0).getTextContent().trim();
    }

    /** Calls the method on the target, throwing what the method throws. */
    public static Object invoke(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    static Object call(Object target, String name, Class<?>[] types, Object[] args) throws Throwable {
        return invoke(target, target.getClass().getMethod(name, types), args);
    }

    /** One deployment: its home methods, and the remote objects it hands out. */
    private class Home {
        private final Class<?> beanClass;
        private final String remote;
        private final String primkeyField;
        private final Map<Object, Object> store;

        Home(Class<?> beanClass, String remote, String primkeyField) {
            this.beanClass = beanClass;
            this.remote = remote;
            this.primkeyField = primkeyField;
            synchronized (stores) {
                store = stores.computeIfAbsent(beanClass, c -> Collections.synchronizedMap(new HashMap<Object, Object>()));
            }
        }

        Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            Class<?>[] types = method.getParameterTypes();
            if (name.startsWith("create")) {
                Object bean = newBean();
                String suffix = name.substring("create".length());
                call(bean, "ejbCreate" + suffix, types, args);
                if (bean instanceof EntityBean) {
                    call(bean, "ejbPostCreate" + suffix, types, args);
                    // The container does not itself call ejbLoad or ejbStore, which an EJB
                    // container calls to move container-managed fields to and from the database;
                    // here the fields live only in this map.
                    store.put(beanClass.getField(primkeyField).get(bean), bean);
                }
                return remote(bean);
            }
            if (name.equals("findByPrimaryKey")) {
                Object bean = store.get(args[0]);
                if (bean == null)
                    throw new ObjectNotFoundException("No " + beanClass.getName() + " with the key " + args[0]);
                return remote(bean);
            }
            // Other home methods, finders included, become ejbHome plus the capitalized name on a
            // fresh bean, so findAll calls ejbHomeFindAll, whereas an EJB container runs
            // container-managed finders itself.
            return call(newBean(), "ejbHome" + Character.toUpperCase(name.charAt(0)) + name.substring(1), types, args);
        }

        private Object newBean() throws Exception {
            Object bean = beanClass.getConstructor().newInstance();
            // A bean gets a null context here, whereas an EJB container passes it a SessionContext
            // or EntityContext.
            if (bean instanceof SessionBean)
                ((SessionBean) bean).setSessionContext(null);
            else
                ((EntityBean) bean).setEntityContext(null);
            return bean;
        }

        /** An exported remote object that hands business methods to the bean; remove ends it. */
        private Object remote(Object bean) throws Exception {
            Class<?> remoteClass = Class.forName(remote);
            Remote remoteObject = (Remote) Proxy.newProxyInstance(remoteClass.getClassLoader(), new Class<?>[] {remoteClass}, (p, method, args) -> {
                if (!method.getName().equals("remove"))
                    return call(bean, method.getName(), method.getParameterTypes(), args);
                call(bean, "ejbRemove", new Class<?>[0], null);
                if (bean instanceof EntityBean)
                    store.remove(beanClass.getField(primkeyField).get(bean));
                UnicastRemoteObject.unexportObject((Remote) p, true);
                return null;
            });
            UnicastRemoteObject.exportObject(remoteObject, 0);
            return remoteObject;
        }
    }
}
