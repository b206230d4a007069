// Stand-in for the container's call context: the method called and its arguments.
package weblogic.ejb20.internal;

public class EJBContextHandler {

    public EJBContextHandler(MethodDescriptor md, Object[] args) {
    }
}
