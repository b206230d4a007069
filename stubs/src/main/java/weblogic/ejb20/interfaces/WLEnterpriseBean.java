// Stand-in for the container's view of a generated bean class.
package weblogic.ejb20.interfaces;

public interface WLEnterpriseBean {

    int __WL_getMethodState();

    void __WL_setMethodState(int state);
}
