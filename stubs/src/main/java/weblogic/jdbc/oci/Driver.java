// Stand-in for the application server's Oracle driver: H2 in Oracle mode, a database per server name.
package weblogic.jdbc.oci;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Takes the Oracle URL of the examples and opens, as the given user, the H2 database named by the
 * server property in the folder of the setting stubs.db.dir (default: java.io.tmpdir/stubs-db).
 * A new database gets the demo schema of examples/dbkona/emp.sql, read from the class path.
 */
public class Driver extends org.h2.Driver {

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    String dir = System.getProperty("stubs.db.dir",
                                    System.getProperty("java.io.tmpdir") + "/stubs-db");
    File db = new File(dir, info.getProperty("server")).getAbsoluteFile();
    boolean fresh = !new File(db + ".mv.db").exists();
    Connection con = super.connect("jdbc:h2:" + db + ";MODE=Oracle", info);
    if (fresh) {
      try (Statement s = con.createStatement()) {
        s.execute("runscript from 'classpath:/examples/dbkona/emp.sql'");
      }
    }
    return con;
  }

  public boolean acceptsURL(String url) {
    return url.startsWith("jdbc:weblogic:oracle");
  }
}
