// Stand-in for the server's file services: the server's file systems, and "" for the client's own.
package weblogic.io.common;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import weblogic.common.T3Exception;

public class IOServicesDef {

    private final Map<String, String> fileSystems;

    public IOServicesDef(Map<String, String> fileSystems) {
        this.fileSystems = fileSystems;
    }

    public Enumeration listFileSystems() throws T3Exception {
        return Collections.enumeration(fileSystems.keySet());
    }

    /** "" is the client's own file system, rooted at its working directory. */
    public T3FileSystem getFileSystem(String name) throws T3Exception {
        String root = name.equals("") ? System.getProperty("user.dir") : fileSystems.get(name);
        if (root == null)
            throw new T3Exception("No file system named " + name);
        return new T3FileSystem(root);
    }
}
