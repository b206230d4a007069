/*
 * Creates a new Oracle sequence named testseq, prints ten values from nextValue and then
 * currentValue. In the finally block it drops the sequence whether or not the run succeeded, then
 * closes the connection.
 */
package examples.dbkona;

import java.sql.Connection;
import java.sql.Driver;

/**
 * example: how to create and use an Oracle sequence
 */
public class sequences
{
  public static void main(String[] args) {
    Connection corp = null;
    weblogic.db.jdbc.oracle.Sequence seq = null;

    try {
      java.util.Properties prop = new java.util.Properties();
      prop.put("user", "scott");
      prop.put("password", "tiger");
      prop.put("server", "DEMO");

      Driver dbDriver = (Driver)Class.forName("weblogic.jdbc.oci.Driver")
                                     .newInstance();

      corp = dbDriver.connect("jdbc:weblogic:oracle", prop);

      // Removes any testseq left from an earlier run; the error raised when none exists is
      // ignored, so create can go ahead.
      try {
        weblogic.db.jdbc.oracle.Sequence.drop(corp, "testseq");
      }
      catch (Exception remove) {}

      weblogic.db.jdbc.oracle.Sequence.create(corp, "testseq", 1, 1);

      seq = new weblogic.db.jdbc.oracle.Sequence(corp, "testseq");

      for (int i = 0; i < 10; ++i) {
        System.out.println(seq.nextValue());
      }

      System.out.println(seq.currentValue());
    }
    catch (Exception e) {
      System.err.println("Trouble while executing example");
      e.printStackTrace();
    }
    finally {
      try {
        seq.close();
      }
      catch (Exception ignore) {}
      // Unlike the other cleanup steps, a failed drop is reported, since the sequence would
      // otherwise stay in the database.
      try {
        weblogic.db.jdbc.oracle.Sequence.drop(corp, "testseq");
      }
      catch (Exception remove) {
        System.err.println("Trouble removing sequence from DBMS");
        remove.printStackTrace();
      }
      // Runs last, because the drop above still needs the open connection.
      try {
        corp.close();
      }
      catch (Exception ignore) {}
    }
  }
}
