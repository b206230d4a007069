// Stand-in for the container's shared empty call context.
package weblogic.ejb20.internal;

public class DummyContextHandler extends EJBContextHandler {

    public static final DummyContextHandler THE_ONE = new DummyContextHandler();

    private DummyContextHandler() {
        super(null, new Object[0]);
    }
}
