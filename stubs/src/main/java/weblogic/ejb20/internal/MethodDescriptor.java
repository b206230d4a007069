// Stand-in for the container's description of a bean method, which the generated classes hand back to it.
package weblogic.ejb20.internal;

public class MethodDescriptor {
}
