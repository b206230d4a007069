// Stand-in for the server's platform constants, as its generated EJB classes use them.
package weblogic.utils;

public interface PlatformConstants {

    String EOL = System.getProperty("line.separator");
}
