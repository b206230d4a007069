/*
 * Inserts 100 emp rows, then updates and deletes them through a TableDataSet keyed on the ROWID
 * pseudo-column instead of a table column. The record count is printed at each step, and the
 * finally block closes both data sets and the connection.
 */
package examples.dbkona;

import java.sql.Connection;
import java.sql.Driver;

import weblogic.db.jdbc.KeyDef;
import weblogic.db.jdbc.Record;
import weblogic.db.jdbc.TableDataSet;

/**
 * example depicting requirements around updating of records using only ROWID
 *	as the KeyDef
 */
public class rowid
{
  public static void main(String[] args) {
    Connection corp = null;
    TableDataSet update = null, g2 = null;

    try {
      java.util.Properties prop = new java.util.Properties();
      prop.put("user", "scott");
      prop.put("password", "tiger");
      prop.put("server", "DEMO");

      Driver dbDriver = (Driver)Class.forName("weblogic.jdbc.oci.Driver")
                                     .newInstance();

      corp = dbDriver.connect("jdbc:weblogic:oracle", prop);

      g2 = new TableDataSet(corp, "emp");

      // Each row gets empno and deptno equal to i, for i from 0 to 99.
      for (int i = 0; i < 100; ++i) {
        g2.addRecord().setValue("empno", i).setValue("ename", "Person " + i).
          setValue("deptno", i);
      }

      System.out.println("Inserting " + g2.size() + " records.");
      g2.save();

			// note that the KeyDef must be the pseudo-column ROWID, which represents
			//   the Oracle rowid.
			// include the fields to be updated on this TableDataSet , but always
			//		include the ROWID.
      KeyDef key = new KeyDef().addAttrib("ROWID");

      // Only ROWID and deptno are fetched, so each record holds just those two values; ename is
      // not read or changed.
      update = new TableDataSet(corp, "emp", "ROWID, deptno", key);
      update.where("empno < 100");

      update.fetchRecords();

      for (int i = 0; i < update.size(); ++i) {
        Record r = update.getRecord(i);
				// Decrements each deptno: a row inserted with deptno 5 is saved back with deptno
				// 4.
				int dept = r.getValue("deptno").asInt();
        r.setValue("deptno", dept-1);
      }

      System.out.println("Update " + update.size() + " records.");
      update.save();
      // Reset and fetched again, so the delete pass sees the rows as just updated.
      update.reset();
      update.fetchRecords();

      for (int i = 0; i < update.size(); ++i) {
        Record r = update.getRecord(i);
        // The marked rows are deleted, matched by ROWID, on the next save.
        r.markToBeDeleted();
      }

      System.out.println("Delete " + update.size() + " records.");
      update.save();
    }
    catch (Exception e) {
      System.err.println("Trouble while executing example");
      e.printStackTrace();
    }
    finally {
      // Each close is guarded on its own, so a null data set left by an early failure does not
      // stop the connection from closing.
      try {
        g2.close();
      }
      catch (Exception ignore) {}
      try {
        update.close();
      }
      catch (Exception ignore) {}
      try {
        corp.close();
      }
      catch (Exception ignore) {}
    }
  }
}
