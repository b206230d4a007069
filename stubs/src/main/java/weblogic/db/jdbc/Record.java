// Stand-in for the application server's data-set API: one row of a data set.
package weblogic.db.jdbc;

import java.util.Map;
import java.util.TreeMap;

/**
 * One row: its values by column name (any case), and those last read from or saved to the table.
 */
public class Record {
  final Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  final Map<String, Object> saved = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
  boolean added, deleted;

  public Record setValue(String name, int value) {
    values.put(name, value);
    return this;
  }

  public Record setValue(String name, String value) {
    values.put(name, value);
    return this;
  }

  public Value getValue(String name) {
    return new Value(values.get(name));
  }

  /** The next save deletes this record's row. */
  public void markToBeDeleted() {
    deleted = true;
  }
}
