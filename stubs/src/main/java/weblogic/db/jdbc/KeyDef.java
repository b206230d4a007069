// Stand-in for the application server's data-set API: the columns that find a record's row.
package weblogic.db.jdbc;

import java.util.ArrayList;
import java.util.List;

/**
 * The key columns of a TableDataSet.
 */
public class KeyDef {
  final List<String> names = new ArrayList<>();

  public KeyDef addAttrib(String name) {
    names.add(name);
    return this;
  }
}
