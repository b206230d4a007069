// Stand-in for the server's services exception.
package weblogic.common;

public class T3Exception extends Exception {

    public T3Exception(String message) {
        super(message);
    }
}
