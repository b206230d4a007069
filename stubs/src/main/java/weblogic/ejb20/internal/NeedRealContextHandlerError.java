// Stand-in for the container's signal that a call needs a real context.
package weblogic.ejb20.internal;

public class NeedRealContextHandlerError extends Error {
}
