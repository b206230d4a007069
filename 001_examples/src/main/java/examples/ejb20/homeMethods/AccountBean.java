package examples.ejb20.homeMethods;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * The Account entity bean; its home method answers for the home as a whole.
 */
public class AccountBean implements EntityBean {

    private EntityContext ctx;

    public String ejbHomeHomyMethod() {
        return "Hello from the home method of " + getClass().getName();
    }

    public void setEntityContext(EntityContext ctx) {
        this.ctx = ctx;
    }

    public void unsetEntityContext() {
        this.ctx = null;
    }

    public void ejbRemove() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void ejbLoad() {}

    public void ejbStore() {}
}
