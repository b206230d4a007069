package com.bea.shutdown;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/**
 * This class attempts to shut down the PointBase server if it is running.
 */
public class stopPointBaseServer {
  public stopPointBaseServer() {
  }

  public static void main(String args[]) {
    // Every failure, including no server listening at the URL, is swallowed, so this exits quietly
    // when nothing is running.
    try {
      Connection conn = null;

      Class.forName("com.pointbase.jdbc.jdbcUniversalDriver");

      System.out.println("Shutting Down PointBase if running");

      conn = DriverManager.getConnection(
        "jdbc:pointbase:server://localhost/demo", "pbpublic", "pbpublic"
      );

      Statement s = conn.createStatement();

      s.execute("shutdown force");
    } catch (Exception e) {
      // Ignore any exception
    }
  }
}
