// Stand-in for the container's invocation record: the bean that serves one call.
package weblogic.ejb20.interfaces;

public class InvocationWrapper {

    private final Object bean;

    public InvocationWrapper(Object bean) {
        this.bean = bean;
    }

    public Object getBean() {
        return bean;
    }
}
