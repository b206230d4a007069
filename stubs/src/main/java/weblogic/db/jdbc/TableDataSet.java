// Stand-in for the application server's data-set API: the records of a table, saved back by key.
package weblogic.db.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The records of a table (some fields of it, some rows of it). save() writes the records added,
 * changed or marked to be deleted back to the table, finding rows by the KeyDef's columns.
 */
public class TableDataSet extends DataSet {
  private String table, fields, where;
  private KeyDef key;

  public TableDataSet(Connection con, String table) {
    this(con, table, "*", new KeyDef());
  }

  public TableDataSet(Connection con, String table, KeyDef key) {
    this(con, table, "*", key);
  }

  public TableDataSet(Connection con, String table, String fields, KeyDef key) {
    super(con, null);
    this.table = table;
    this.fields = fields;
    this.key = key;
  }

  /** Takes only the rows that match this SQL condition. */
  public void where(String condition) {
    where = condition;
  }

  String select() {
    return "select " + fields + " from " + table + (where == null ? "" : " where " + where);
  }

  /** A new empty record, inserted by the next save. */
  public Record addRecord() {
    Record r = new Record();
    r.added = true;
    records.add(r);
    return r;
  }

  /** Inserts the added records, updates the changed ones and deletes the marked ones. */
  public void save() throws SQLException {
    for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
      Record r = it.next();
      List<String> names = new ArrayList<>();
      List<Object> args = new ArrayList<>();
      if (r.deleted) {
        if (!r.added) {
          run("delete from " + table + " where " + byKey(r, args), args);
        }
        it.remove();
        continue;
      }
      for (Map.Entry<String, Object> e : r.values.entrySet()) {
        if (r.added || !Objects.equals(e.getValue(), r.saved.get(e.getKey()))) {
          names.add(e.getKey());
          args.add(e.getValue());
        }
      }
      if (r.added) {
        run("insert into " + table + " (" + String.join(", ", names) + ") values ("
            + String.join(", ", names.stream().map(n -> "?").toList()) + ")", args);
      } else if (!names.isEmpty()) {
        run("update " + table + " set " + String.join(" = ?, ", names) + " = ? where "
            + byKey(r, args), args);
      }
      r.saved.putAll(r.values);
      r.added = false;
    }
  }

  /** The condition finding the record's row by its key as last read or saved; adds the values. */
  private String byKey(Record r, List<Object> args) {
    for (String k : key.names) {
      args.add(r.saved.get(k));
    }
    return String.join(" = ? and ", key.names) + " = ?";
  }

  private void run(String sql, List<Object> args) throws SQLException {
    try (PreparedStatement ps = con.prepareStatement(sql)) {
      for (int i = 0; i < args.size(); i++) {
        ps.setObject(i + 1, args.get(i));
      }
      ps.executeUpdate();
    }
  }
}
