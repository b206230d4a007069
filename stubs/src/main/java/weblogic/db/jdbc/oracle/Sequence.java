// Stand-in for the application server's Oracle sequence helper, over the database's own sequences.
package weblogic.db.jdbc.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A database sequence: created, dropped, and read through nextval and currval.
 */
public class Sequence {
  private final PreparedStatement next, current;

  public Sequence(Connection con, String name) throws SQLException {
    next = con.prepareStatement("select " + name + ".nextval from dual");
    current = con.prepareStatement("select " + name + ".currval from dual");
  }

  public static void create(Connection con, String name, int start, int increment)
      throws SQLException {
    try (PreparedStatement ps = con.prepareStatement(
        "create sequence " + name + " start with ? increment by ?")) {
      ps.setInt(1, start);
      ps.setInt(2, increment);
      ps.execute();
    }
  }

  public static void drop(Connection con, String name) throws SQLException {
    try (Statement s = con.createStatement()) {
      s.execute("drop sequence " + name);
    }
  }

  public long nextValue() throws SQLException {
    return value(next);
  }

  /** The value nextValue last gave on this connection. */
  public long currentValue() throws SQLException {
    return value(current);
  }

  private static long value(PreparedStatement ps) throws SQLException {
    try (ResultSet r = ps.executeQuery()) {
      r.next();
      return r.getLong(1);
    }
  }

  public void close() throws SQLException {
    next.close();
    current.close();
  }
}
