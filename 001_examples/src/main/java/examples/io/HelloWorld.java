package examples.io;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import weblogic.common.T3ServicesDef;
import weblogic.io.common.T3File;
import weblogic.io.common.T3FileSystem;
import weblogic.jndi.WLInitialContextFactory;

public class HelloWorld {

    public static void main(String[] args) {

        // First parse the commandline
        String url;
        String filesystem;
        String filename;
        // With two arguments the file system name is left empty; with three it is given
        // explicitly.
        if (args.length == 2) {
            url = args[0];
            filesystem = "";
            filename = args[1];
        } else if (args.length == 3) {
            url = args[0];
            filesystem = args[1];
            filename = args[2];
        } else {
            System.out.println(
                "Usage:   java examples.io.HelloWorld WebLogicURL " +
                "fileSystemName fileName");
            System.out.println(
                "Example: java examples.io.HelloWorld t3://localhost:7001 " +
                "users test");
            return;
        }

        Context context = null;
        try {
            // Now get the JNDI context.
            Hashtable env = new Hashtable();
            env.put(Context.PROVIDER_URL, url);
			env.put(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
			context = new InitialContext(env);

            // Now lookup the T3Services
            T3ServicesDef t3s = 
                (T3ServicesDef)context.lookup("weblogic.common.T3Services");

            System.out.println("Getting the file system "+filesystem);
            // Use the T3Services to get a handle to an adapter to the
            // Operating System's file system
            T3FileSystem fs = t3s.io().getFileSystem(filesystem);

            System.out.println("Getting the file "+filename);
            // Get a handle to the file name
            T3File file = fs.getFile(filename);
        
            // An existing file is left untouched, so its current content is what gets read back.
            if (!file.exists()) {
                // This is the data we write to the file.
                byte data[] = (new String("Hello World")).getBytes();

                System.out.println("Writing to the file");
                // Write the data to the file
                OutputStream os = file.getFileOutputStream();
                os.write(data);
                // Do *NOT* forget to close your streams!
                os.close();
            } else {
                System.out.println("The file already exists");
            }

            // 11 is the byte length of "Hello World"; at most that many bytes are read, whatever
            // the file holds, and only those read are printed.
            byte readData[] = new byte[11];
            System.out.println("Reading from the file");
            // Now read the data back from the file
            InputStream is = file.getFileInputStream();
            int length = is.readNBytes(readData, 0, readData.length);
            is.close();

            System.out.println("File contents: "+new String(readData, 0, length));
        } catch (Exception e) {
            System.out.println(
                "The following exception occurred while running the " +
                "HelloWorld example.");
            e.printStackTrace();
            // The startup property hint is printed only for a named file system, since the
            // two-argument form has no name to put in it.
            if (!filesystem.equals("")) {
                System.out.println(
                    "Make sure the WebLogic Server at "+url+" was started with");
                System.out.println(
                    "the property weblogic.io.fileSystem."+filesystem+
                    " set.");
            }
        } finally {
            try {
                // context is still null if creating the InitialContext failed; close errors are
                // ignored.
                if (context != null) {
                    context.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
