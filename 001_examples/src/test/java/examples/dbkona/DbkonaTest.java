/*
 * Runs the dbkona example programs query, records, rowid and sequences, each twice, and checks
 * their printed lines and what they leave in emp. Connections go through weblogic.jdbc.oci.Driver,
 * with the server property set to DEMO or SAVE. saveByKey covers TableDataSet.save: inserting
 * added records, then updating and deleting rows keyed first by ROWID and then by EMPNO.
 */
package examples.dbkona;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import examples.StandIn;
import weblogic.db.jdbc.KeyDef;
import weblogic.db.jdbc.TableDataSet;

/**
 * The dbkona examples on the Oracle stand-in, and the rules of TableDataSet.save.
 */
class DbkonaTest {
  /**
   * What query prints for each of the five employees after its counts and schema, as "empno -
   * ename - hiredate".
   */
  static final String[] DEMO = {"7369 - SMITH - 1980-12-17 00:00:00.0",
      "7499 - ALLEN - 1981-02-20 00:00:00.0", "7566 - JONES - 1981-04-02 00:00:00.0",
      "7782 - CLARK - 1981-06-09 00:00:00.0", "7839 - KING - 1981-11-17 00:00:00.0"};
  /**
   * The exact output of both the records and the rowid examples.
   */
  static final List<String> CHANGES =
      List.of("Inserting 100 records.", "Update 100 records.", "Delete 100 records.");

  @TempDir
  static Path dir;

  @BeforeAll
  static void folder() {
    // The static @TempDir is shared by every test in the class; the property is set before any
    // test connects.
    System.setProperty("stubs.db.dir", dir.toString());
  }

  /** The example's lines, the same on a second run (each run cleans up after itself). */
  static List<String> twice(StandIn.Job main) throws Exception {
    List<String> lines = StandIn.out(main).lines().toList();
    // The second run must print the same lines as the first, which shows the example leaves the
    // tables as it found them; leftover rows would change the counts.
    assertEquals(lines, StandIn.out(main).lines().toList());
    return lines;
  }

  static Connection connect(String server) throws SQLException {
    Properties prop = new Properties();
    prop.put("user", "scott");
    prop.put("password", "tiger");
    prop.put("server", server);
    return new weblogic.jdbc.oci.Driver().connect("jdbc:weblogic:oracle", prop);
  }

  /** The rows of emp as "empno - ename - deptno", in key order. */
  static List<String> rows(Connection con) throws SQLException {
    List<String> rows = new ArrayList<>();
    // Ordering by empno makes the lists comparable. Column 3 is deptno, and getInt reads a null
    // deptno as 0, which is why a row inserted without one shows as "3 - C - 0".
    ResultSet r = con.createStatement().executeQuery("select * from emp order by empno");
    while (r.next()) {
      rows.add(r.getInt(1) + " - " + r.getString(2) + " - " + r.getInt(3));
    }
    return rows;
  }

  @Test
  void query() throws Exception {
    List<String> lines = twice(() -> query.main(new String[0]));
    // The first five lines are four record counts and the schema; every line after them is one
    // employee from DEMO.
    assertEquals(List.of("Record count = 5", "Record count = 2", "Record count = 2",
        "Record count = 1", "Schema: EMPNO INTEGER, ENAME CHARACTER VARYING, DEPTNO INTEGER,"
        + " HIREDATE TIMESTAMP"), lines.subList(0, 5));
    assertEquals(List.of(DEMO), lines.subList(5, lines.size()));
  }

  @Test
  void records() throws Exception {
    assertEquals(CHANGES, twice(() -> records.main(new String[0])));
    try (Connection con = connect("DEMO")) {
      // After two runs of records, emp still holds exactly its five rows.
      assertEquals(5, rows(con).size());
    }
  }

  @Test
  void rowid() throws Exception {
    assertEquals(CHANGES, twice(() -> rowid.main(new String[0])));
    try (Connection con = connect("DEMO")) {
      assertEquals(5, rows(con).size());
    }
  }

  @Test
  void sequences() throws Exception {
    // Exact output, ending with 10 printed twice; afterwards testseq no longer exists, so
    // selecting its nextval throws SQLException.
    assertEquals(List.of("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "10"),
        twice(() -> sequences.main(new String[0])));
    try (Connection con = connect("DEMO")) {
      assertThrows(SQLException.class,
          () -> con.createStatement().executeQuery("select testseq.nextval from dual"));
    }
  }

  /** save inserts the added records, updates the changed and deletes the marked rows by key. */
  @Test
  void saveByKey() throws Exception {
    try (Connection con = connect("SAVE")) {
      TableDataSet all = new TableDataSet(con, "emp");
      // The first data set uses the default key; save inserts empno 1 with deptno 5 and empno 2
      // with deptno 6.
      all.addRecord().setValue("empno", 1).setValue("ename", "A").setValue("deptno", 5);
      all.addRecord().setValue("empno", 2).setValue("ename", "B").setValue("deptno", 6);
      all.save();
      TableDataSet some =
          new TableDataSet(con, "emp", "ROWID, deptno", new KeyDef().addAttrib("ROWID"));
      some.where("empno < 3");
      some.fetchRecords();
      some.getRecord(0).setValue("deptno", 4);
      some.getRecord(1).markToBeDeleted();
      some.save();
      // Keyed by EMPNO, this set renames 7369 to SMYTHE and adds empno 3 with no deptno.
      TableDataSet byEmpno = new TableDataSet(con, "emp", new KeyDef().addAttrib("EMPNO"));
      byEmpno.where("empno = 7369");
      byEmpno.fetchRecords();
      byEmpno.getRecord(0).setValue("ename", "SMYTHE");
      byEmpno.addRecord().setValue("empno", 3).setValue("ename", "C");
      byEmpno.save();
      // Expected result: 1 updated, 2 deleted, 3 inserted with deptno read as 0, 7369 renamed, and
      // the other rows untouched.
      assertEquals(List.of("1 - A - 4", "3 - C - 0", "7369 - SMYTHE - 20", "7499 - ALLEN - 30",
          "7566 - JONES - 20", "7782 - CLARK - 10", "7839 - KING - 10"), rows(con));
    }
  }
}
