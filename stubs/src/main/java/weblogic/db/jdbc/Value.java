// Stand-in for the application server's data-set API: one value of a record.
package weblogic.db.jdbc;

/**
 * A column's value, read as text or as a number.
 */
public class Value {
  private final Object value;

  Value(Object value) {
    this.value = value;
  }

  public String asString() {
    return String.valueOf(value);
  }

  public int asInt() {
    return ((Number) value).intValue();
  }
}
