// Stand-in for the server's services handle: carries the server's file systems to the client.
package weblogic.common;

import java.io.Serializable;
import java.util.Map;

import weblogic.io.common.IOServicesDef;

public class T3ServicesDef implements Serializable {

    /** File system name to its root folder on this machine. */
    private final Map<String, String> fileSystems;

    public T3ServicesDef(Map<String, String> fileSystems) {
        this.fileSystems = fileSystems;
    }

    public IOServicesDef io() {
        return new IOServicesDef(fileSystems);
    }
}
