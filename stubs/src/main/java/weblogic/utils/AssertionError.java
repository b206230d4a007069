// Stand-in for the server's assertion error, thrown by its generated EJB classes.
package weblogic.utils;

public class AssertionError extends Error {

    public AssertionError(String message) {
        super(message);
    }
}
