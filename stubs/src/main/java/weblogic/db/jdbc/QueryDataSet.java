// Stand-in for the application server's data-set API: the records of a query or of a result set.
package weblogic.db.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * The records of a query run on a connection, or of a result set given ready.
 */
public class QueryDataSet extends DataSet {
  private String query;

  public QueryDataSet(Connection con, String query) {
    super(con, null);
    this.query = query;
  }

  public QueryDataSet(ResultSet rset) {
    super(null, rset);
  }

  String select() {
    return query;
  }
}
