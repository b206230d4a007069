// Stand-in for the container's base of generated stateless session homes: create makes the generated EJB object.
package weblogic.ejb20.internal;

import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public abstract class StatelessEJBHome {

    private final Class eoClass;

    public StatelessEJBHome(Class eoClass) {
        this.eoClass = eoClass;
    }

    protected Object create(MethodDescriptor md) throws Exception {
        StatelessEJBObject eo = (StatelessEJBObject) eoClass.getConstructor().newInstance();
        eo.setEJBHome(this);
        return eo;
    }

    protected void remove(MethodDescriptor md, Object o) throws RemoveException {
        throw new RemoveException("A stateless session bean has no primary key to remove by");
    }

    /**
     * Throws, where an EJB home under the EJB spec returns the bean's EJBMetaData and a
     * HomeHandle.
     */
    public EJBMetaData getEJBMetaData() {
        throw new UnsupportedOperationException("getEJBMetaData");
    }

    public HomeHandle getHomeHandle() {
        throw new UnsupportedOperationException("getHomeHandle");
    }
}
