// Stand-in for the server's remote file: a path inside a file system, worked on under its root folder.
package weblogic.io.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class T3File {

    private final File root;
    private final String path;
    private final File file;

    T3File(File root, String path) {
        this.root = root;
        this.path = path;
        this.file = new File(root, path);
    }

    public String getPath() {
        return path;
    }

    /** The path inside the file system with ".." and "." resolved; one that leaves the file system fails. */
    public String getCanonicalPath() throws IOException {
        String top = root.getCanonicalPath();
        String full = file.getCanonicalPath();
        if (full.equals(top))
            return "/";
        if (!full.startsWith(top + File.separator))
            throw new IOException(path + " is outside the file system");
        return full.substring(top.length()).replace(File.separatorChar, '/');
    }

    public T3File extend(String name) {
        return new T3File(root, path + "/" + name);
    }

    public String[] list() {
        return file.list();
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean isFile() {
        return file.isFile();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean canRead() {
        return file.canRead();
    }

    public boolean canWrite() {
        return file.canWrite();
    }

    public long length() {
        return file.length();
    }

    public InputStream getFileInputStream() throws IOException {
        return new FileInputStream(file);
    }

    public OutputStream getFileOutputStream() throws IOException {
        return new FileOutputStream(file);
    }
}
