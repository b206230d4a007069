// Stand-in for the application server's data-set API: rows of a query held in memory as records.
package weblogic.db.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Records read from a result set, a few at a time or all at once.
 */
public abstract class DataSet {
  final Connection con;
  final List<Record> records = new ArrayList<>();
  private Statement stmt;
  private ResultSet rset;
  private boolean more;
  private Schema schema;

  DataSet(Connection con, ResultSet rset) {
    this.con = con;
    this.rset = rset;
  }

  /** The query that fills this data set. */
  abstract String select();

  /** Reads every row not read yet. */
  public DataSet fetchRecords() throws SQLException {
    return fetchRecords(Integer.MAX_VALUE);
  }

  /** Reads at most count more rows. */
  public DataSet fetchRecords(int count) throws SQLException {
    if (schema == null) {
      if (rset == null) {
        stmt = con.createStatement();
        rset = stmt.executeQuery(select());
      }
      schema = new Schema(rset.getMetaData());
      more = rset.next();
    }
    ResultSetMetaData md = rset.getMetaData();
    for (; more && count > 0; count--) {
      Record r = new Record();
      for (int i = 1; i <= md.getColumnCount(); i++) {
        r.saved.put(md.getColumnLabel(i), rset.getObject(i));
      }
      r.values.putAll(r.saved);
      records.add(r);
      more = rset.next();
    }
    return this;
  }

  /** True once the last row has been read. */
  public boolean allRecordsRetrieved() {
    return schema != null && !more;
  }

  public void clearRecords() {
    records.clear();
  }

  /** Drops the records and the query's result, so the next fetch runs the query again. */
  public void reset() throws SQLException {
    close();
    rset = null;
    schema = null;
  }

  public int size() {
    return records.size();
  }

  public Record getRecord(int index) {
    return records.get(index);
  }

  public Schema schema() {
    return schema;
  }

  /** Drops the records and closes the statement this data set opened. */
  public void close() throws SQLException {
    records.clear();
    if (stmt != null) {
      stmt.close();
      stmt = null;
    }
  }
}
