// Stand-in for the application server's data-set API: the columns of a data set.
package weblogic.db.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The names and types of a data set's columns, as its result set gives them.
 */
public class Schema {
  private final StringBuilder text = new StringBuilder("Schema:");

  Schema(ResultSetMetaData md) throws SQLException {
    for (int i = 1; i <= md.getColumnCount(); i++) {
      text.append(i > 1 ? ", " : " ").append(md.getColumnLabel(i)).append(' ')
          .append(md.getColumnTypeName(i));
    }
  }

  public String toString() {
    return text.toString();
  }
}
