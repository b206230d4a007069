package examples.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;

import weblogic.common.T3Exception;
import weblogic.common.T3ServicesDef;
import weblogic.io.common.T3File;
import weblogic.io.common.T3FileSystem;
import weblogic.jndi.WLInitialContextFactory;
import weblogic.utils.StringUtils;

/**
 *  A simple FileBrowser, useful in testing
 *
 */
public class FileBrowser {

    /**
     * Entered as a file system name to pick the client's own file system; setCurrentFSD maps it to
     * the empty name before the lookup.
     */
    private final static String LOCAL_FILE_SYSTEM_NAME = "#";

    /* The current "browse context" */
    private static String currentServerURL;
    /**
     * These globals change only after a full successful switch, so a failed cs, cf or cd leaves
     * the previous browse target in place.
     */
    private static Context currentContext;
    private static T3ServicesDef currentT3s;
    private static String currentFileSystemName;
    private static T3FileSystem currentFileSystem;
    private static T3File currentDirectory;

    /** Quick and dirty method to pad a long with leading spaces so it prints right-aligned */
    private static String adjustLong(long lval, int length) {
        String val = new Long(lval).toString();

        // For adjustLong(42, 12), "42" has 2 digits, so 10 spaces are prepended. listFiles passes
        // 12, aligning sizes of up to 12 digits.
        int fillLength = length - val.length();
        StringBuffer buf = new StringBuffer(fillLength);
        for (int i=0; i < fillLength; i++) {
            buf.append(' ');
        }
        return buf + val;
    }

    private static BufferedReader is = 
        new BufferedReader(new InputStreamReader(System.in));


    private static String getArg(String[] args, int id, String dflt) {
        if (args.length > id)
            return args[id];
        else
            return dflt;
    }

    /** Get a line from System.in */
    private static String input(String prompt) {
        System.out.print(prompt);
        try {
            return is.readLine();
        } catch (IOException e) {
            // A read failure ends the program with an Error instead of returning to the command
            // loop.
            throw new Error("Error reading input: " + e.toString());
        }
    }

    /** List all the file systems on given server */
    private static Vector listFileSystems(T3ServicesDef t3s) {

        Enumeration names;
        try {
            names = t3s.io().listFileSystems();
        } catch (T3Exception e) {
            output("Unable to list file systems");
            // null means listing failed, unlike an empty Vector for a server with no file systems;
            // setCurrentFSD treats the two cases differently.
            return null;
        }

        int i = 1;
        Vector v = new Vector();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            // Numbers are 1-based in listing order; setCurrentFSD indexes the same Vector with
            // selection - 1.
            output(((i++) + ") " + name));
            v.addElement(name);
        }
        return v;
    }
    
    /** List all the files in a directory */
    private static void listFiles(T3File dir) {

        String fileNames[] = dir.list();
        for (int i = 0; i < fileNames.length; i++) {
            T3File file = dir.extend(fileNames[i]);
            // Each line shows the write flag, the read flag, F for a file or D for a directory,
            // the size padded to 12 characters, then the name.
            output((file.canWrite()?"w":"-")
                               + ((file.canRead()?"r":"-"))
                               + (file.isFile()?" F":" D")
                               + adjustLong(file.length(), 12) + " "
                               + fileNames[i]);
        }
    }

    /**
     * Usage:
     *
     *  java FileBrowser server [fileSystemName [directory]]
     */
    public static void main(String args[]) {

        if (args.length == 0) {
            output("Usage: java examples.io.FileBrowser WebLogicURL [fileSystemName [path]]");
            return;
        }

        output("**** WebLogic File System Browser ****");

        /* Get the initial context */
        if (!setCurrentTarget(getArg(args, 0, null),
                              getArg(args, 1, null),
                              getArg(args, 2, "")))
            return;

        String commandArgs[] = null;

        while (true) {
            /* Command loop */

            /* Get next command */
            String command = "";
            String line = input(currentFileSystemName + " "
                                + currentDirectory.getPath() + ">");
            // The end of standard input quits like q.
            if (line == null)
                break;

            // A blank line leaves command empty, so it matches nothing and falls through to the
            // help text.
            if (!line.equals("")) {
                commandArgs = StringUtils.splitCompletely(line, " ");
                command = commandArgs[0];
            }

            /* Process command */

            if (command.equals("cs")) {
                /* Change server, current file system, current directory */
                if (commandArgs.length > 1) {
                    // On failure setCurrentTarget has already reported why, and the old target is
                    // kept.
                    setCurrentTarget(getArg(commandArgs, 1, null),
                                     getArg(commandArgs, 2, null),
                                     getArg(commandArgs, 3, ""));
                    continue;
                } else {
                    output("Specify URL of the server");
                    continue;
                }
            }

            if (command.equals("cf")) {
                /* Change current file system, current directory */
                setCurrentFSD(currentT3s,
                              getArg(commandArgs, 1, null),
                              getArg(commandArgs, 2, ""));
                continue;
            }

            if (command.equals("cd")) {
                /* Change current directory */
                setCurrentDir(currentFileSystem,
                              currentDirectory,
                              getArg(commandArgs, 1, ""));
                continue;
            }

            if (command.equals("s")) {
                /* Show server */
                output(currentServerURL);
                continue;
            }

            if (command.equals("lf")) {
                /* List file systems */
                listFileSystems(currentT3s);
                continue;
            }

            if (command.equals("ls")) {
                /* List current files */
                listFiles(currentDirectory);
                continue;
            }

            // Only q leaves the loop; any unknown command prints the help below.
            if (command.equals("q"))
                /* Quit */
                break;

            output("FileBrowser Commands");
            output("  cs URL [fileSystem [path]] - change server, file system, current directory");
            output("  cf [fileSystem [path]]     - change file system, current directory");
            output("  cd path                    - change current directory");
            output("  s                          - print URL of current server");
            output("  lf                         - list file systems on current server");
            output("  ls                         - list entries in current directory");
            output("  q                          - quit");
            output("The file system on the client is named " + LOCAL_FILE_SYSTEM_NAME);
        }

        /* Close context */
        try {
            // Errors on close are ignored since the program is ending.
            currentContext.close();
        } catch (Exception e) {
        }

        return;
    }

    private static void output(String str) {
        System.out.println(str);
    }

    /**
     * Set the current directory (relative to given file system and path)
     *
     * @param fileSystem  the file system
     * @param currentDir  the current directory
     * @param dirName     the new directory relative to currentDir
     */
    private static boolean setCurrentDir(T3FileSystem fileSystem,
                                         T3File currentDir, String dirName) {
        /* Extend currentDir with dirName to get dir */
        T3File dir;
        // A null currentDir means dirName is resolved directly in fileSystem, as setCurrentFSD
        // does for a newly chosen file system.
        if (currentDir == null)
            dir = fileSystem.getFile(dirName);
        else
            dir = currentDir.extend(dirName);

        /* Get file for dir */
        T3File dir1;
        try {
            // Fetching again by canonical path gives the prompt a normalized path for the new
            // directory.
            dir1 = fileSystem.getFile(dir.getCanonicalPath());
        } catch (Exception ex) {
            output("Unable to get directory " + dirName);
            return false;
        }

        if (!dir1.isDirectory()) {
            output(dirName + " is not a valid directory");
            return false;
        }

        // Assigned only after the path is confirmed to be a directory.
        currentDirectory = dir1;
        return true;
    }

    /**
     * Set the current file system (relative to given T3ServicesDef)
     *
     * @param t3s             the T3ServicesDef
     * @param fileSystemName  the new file system name or <tt>#</tt> if the
     *  client's file system is desired
     * @param dirName         the new directory in this file system
     */
    private static boolean setCurrentFSD(T3ServicesDef t3s,
                                         String fileSystemName, String dirName) {
        /* Get fileSystem */
        if (fileSystemName == null) {
            output("Available file systems");
            Vector v = listFileSystems(t3s);
            /* Listing the file systems failed */
            if (v == null)
                return false;
            /* No file systems on the server: fall back to the client's */
            if (v.size() == 0) {
                output("none");
                output("Displaying local file system " + 
                       LOCAL_FILE_SYSTEM_NAME + " on client");
                fileSystemName = LOCAL_FILE_SYSTEM_NAME;
            } else if (v.size() == 1) {
                fileSystemName = (String)v.elementAt(0);
            } else {
                // Reached only with two or more file systems; a single one is chosen without
                // asking.
                String index = input("Choose one by number:");
                int selection;
                try {
                    selection = Integer.valueOf(index);
                } catch (NumberFormatException e) {
                    output("Invalid format: type in a number between 1 and "
                                       + v.size());
                    return false;
                }
                // Valid choices are 1 to v.size(), matching the numbers printed by
                // listFileSystems.
                if (selection <= 0 || selection > v.size()) {
                    output("Index out of range: type in a number between 1 and "
                                       + v.size());
                    return false;
                }
                fileSystemName = (String)v.elementAt(selection - 1);
            }
        }

        // The client file system is looked up under the empty name, while the prompt keeps showing
        // "#".
        String name = fileSystemName;
        if (fileSystemName.equals(LOCAL_FILE_SYSTEM_NAME))
            name = "";
        
        /* Get the T3FileSystem */
        T3FileSystem fileSystem;
        try {
            fileSystem = t3s.io().getFileSystem(name);
        } catch (T3Exception ex) {
            output("Unknown file system " + fileSystemName);
            return false;
        }

        /* Set current directory */
        if (!setCurrentDir(fileSystem, null, dirName))
            return false;

        /**************************************************************
         * This section should only be performed after NO ERROR
         * since we modify the globals.
         **************************************************************/

        /* Set current file system */
        currentFileSystemName = fileSystemName;
        // setCurrentDir above has already replaced currentDirectory; the file system globals
        // follow only once it has succeeded.
        currentFileSystem = fileSystem;

        return true;
    }


    /**
     * Set the current target
     */
    private static boolean setCurrentTarget(String serverURL,
                                            String fileSystemName,
                                            String dirName) {

        // The new context stays local until the file system and directory are set, so a failure
        // leaves the previous server in use.
        Context context = null;

        /* Get the T3ServicesDef */
        try {
            Hashtable env = new Hashtable();
            env.put(Context.PROVIDER_URL, serverURL);
            env.put(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
            context = new InitialContext(env);
            T3ServicesDef t3s = (T3ServicesDef)
                context.lookup("weblogic.common.T3Services");
            output("Connected to WebLogic Server at " + serverURL);
            if (!setCurrentFSD(t3s, fileSystemName, dirName)) {
                try {
                    // Closes only the context just opened; the current one stays open.
                    context.close();
                } catch (Exception ex) {
                }
                return false;
            }

            /**************************************************************
             * This section should only be performed after NO ERROR
             * since we modify the globals.
             **************************************************************/
            
            /* Close old context */
            try {
                // On the first call currentContext is still null; the resulting
                // NullPointerException is swallowed along with any close error.
                currentContext.close();
            } catch (Exception ex) {
            }
            
            currentT3s = t3s;
            currentContext = context;
            currentServerURL = serverURL;
            return true;
            
        } catch (Exception ex) {
            try {
                // Closes the context just opened (null when the connection failed, which is ignored
                // here); the current one stays open.
                context.close();
            } catch (Exception closeEx) {
            }
            output("Unable to connect to WebLogic Server at URL "
                               + serverURL);
            output(ex.toString());
            return false;
        }
    }


}
