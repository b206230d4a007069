// Stand-in for the server's RMI security manager: permits what the examples do.
package weblogic.rmi;

import java.security.Permission;

public class RMISecurityManager extends SecurityManager {

    public void checkPermission(Permission perm) {
    }
}
