// Stand-in for the container's base of generated stateless session EJB objects: each call runs on a bean of the
// generated _Impl class, set up with setSessionContext and ejbCreate.
package weblogic.ejb20.internal;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.SessionBean;

import weblogic.ejb20.interfaces.InvocationWrapper;

public abstract class StatelessEJBObject {

    private Object home;
    private SessionBean bean;

    void setEJBHome(Object home) {
        this.home = home;
    }

    public EJBHome getEJBHome() {
        return (EJBHome) home;
    }

    protected InvocationWrapper preInvoke(MethodDescriptor md, EJBContextHandler handler) throws RemoteException {
        if (bean == null) {
            try {
                String name = getClass().getName().replaceFirst("_EOImpl$", "_Impl");
                SessionBean created = (SessionBean) Class.forName(name).getConstructor().newInstance();
                // Passes no context, where a container hands the bean a real SessionContext.
                created.setSessionContext(null);
                created.getClass().getMethod("ejbCreate").invoke(created);
                bean = created;
            } catch (Exception e) {
                throw new RemoteException("Unable to create the bean of " + getClass().getName(), e);
            }
        }
        return new InvocationWrapper(bean);
    }

    /** Hands the bean's failure, if any, to the caller. */
    protected void postInvoke(InvocationWrapper wi, Throwable failure) throws Exception {
        if (failure instanceof Exception)
            throw (Exception) failure;
        if (failure != null)
            throw new Exception(failure);
    }

    protected void remove(MethodDescriptor md) throws RemoteException {
        if (bean != null)
            bean.ejbRemove();
        bean = null;
    }

    public Object getPrimaryKey() {
        throw new UnsupportedOperationException("A session bean has no primary key");
    }

    public Handle getHandle() {
        throw new UnsupportedOperationException("getHandle");
    }

    /**
     * Compares identity only, while the EJB spec treats all stateless session objects of one home
     * as identical.
     */
    public boolean isIdentical(EJBObject other) {
        return other == this;
    }
}
