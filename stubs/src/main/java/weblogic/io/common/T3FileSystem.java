// Stand-in for the server's file system handle: a folder of this machine that the server names.
package weblogic.io.common;

import java.io.File;

public class T3FileSystem {

    private final File root;

    public T3FileSystem(String root) {
        this.root = new File(root);
    }

    /** A file by its path inside this file system. */
    public T3File getFile(String path) {
        return new T3File(root, path);
    }
}
