/*
 * Runs one query on the emp table three ways over a single connection, using WebLogic DataSet
 * classes: it fetches all rows at once, fetches them in batches of two, and wraps a plain JDBC
 * ResultSet. The last way prints the schema and each row's empno, ename and hiredate. Any
 * exception is printed, and the finally block closes every resource.
 */
package examples.dbkona;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.Statement;

import weblogic.db.jdbc.DataSet;
import weblogic.db.jdbc.QueryDataSet;
import weblogic.db.jdbc.Record;

/**
 * example: how to make queries.
 */
public class query
{
  public static void main(String[] args) {
    Connection con  = null;
    Statement  stmt = null;
    ResultSet  rset = null;
    DataSet    ds   = null;

    try {
      java.util.Properties prop = new java.util.Properties();
      prop.put("user", "scott");
      prop.put("password", "tiger");
      prop.put("server", "DEMO");

      // The driver is created by class name and used directly through connect, not through
      // DriverManager.
      Driver dbDriver = (Driver)Class.forName("weblogic.jdbc.oci.Driver")
        .newInstance();

      con = dbDriver.connect("jdbc:weblogic:oracle", prop);

      // use WebLogic API to retrieve records
      ds = new QueryDataSet(con, "select * from emp");
      ds.fetchRecords();
      System.out.println("Record count = "+ds.size());
      ds.close();

      // A new QueryDataSet is needed because the previous one was just closed.
      ds = new QueryDataSet(con, "select * from emp");

      // here we test the QueryDataSet.fetchRecords( numRows ) method
      while(ds.allRecordsRetrieved()==false)
      {
        // Fetches up to two more rows on each pass, and clearRecords then empties the set, so each
        // printed count is at most 2; the loop ends once allRecordsRetrieved reports true.
        ds.fetchRecords(2);
        System.out.println("Record count = "+ds.size());
        ds.clearRecords();
      }
      ds.close();

      // use JDBC API to retrieve records
      stmt = con.createStatement();
      stmt.execute("select * from emp");
      rset = stmt.getResultSet();
      // Wrapping the ResultSet from the plain JDBC statement gives it the same DataSet accessors.
      ds   = new QueryDataSet(rset);
      ds.fetchRecords();

      System.out.println(ds.schema());

      for (int i = 0; i < ds.size(); ++i) {
        Record r = ds.getRecord(i);
        System.out.println(r.getValue("empno").asString() + " - " +
                           r.getValue("ename").asString() + " - " +
                           r.getValue("hiredate").asString());
      }
    }
    catch (Exception e) {
      System.err.println("Trouble while executing example");
      e.printStackTrace();
    }
    finally {
      // Each close has its own try, so a null reference left by an early failure, or a failing
      // close, does not skip the others.
      try {
        ds.close();
      }
      catch (Exception ignore) {}
      try {
        rset.close();
      }
      catch (Exception ignore) {}
      try {
        stmt.close();
      }
      catch (Exception ignore) {}
      try {
        con.close();
      }
      catch (Exception ignore) {}
    }
  }
}
