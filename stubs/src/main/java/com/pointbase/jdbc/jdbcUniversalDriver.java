// Stand-in for the PointBase driver: its server URLs reach an H2 TCP server; "shutdown force" stops it.
package com.pointbase.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.h2.tools.Server;

import stubs.Container;

/**
 * Maps jdbc:pointbase:server://host[:port]/db (default port 9092) to jdbc:h2:tcp://host:port/db.
 * The statement "shutdown force" stops that TCP server, with the connection's password as the
 * server's -tcpPassword.
 */
public class jdbcUniversalDriver extends org.h2.Driver {
  private static final String PREFIX = "jdbc:pointbase:server://";

  static {
    try {
      DriverManager.registerDriver(new jdbcUniversalDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    String rest = url.substring(PREFIX.length());
    String host = rest.substring(0, rest.indexOf('/'));
    String server = "tcp://" + host + (host.contains(":") ? "" : ":9092");
    Connection con = super.connect("jdbc:h2:" + server + rest.substring(host.length()), info);
    String password = info.getProperty("password");
    return proxy(Connection.class, (p, m, args) -> {
      Object result = Container.invoke(con, m, args);
      if (!m.getName().equals("createStatement")) {
        return result;
      }
      return proxy(Statement.class, (sp, sm, sargs) -> {
        if (sm.getName().equals("execute")
            && "shutdown force".equalsIgnoreCase(((String) sargs[0]).trim())) {
          Server.shutdownTcpServer(server, password, true, false);
          return false;
        }
        return Container.invoke(result, sm, sargs);
      });
    });
  }

  public boolean acceptsURL(String url) {
    return url.startsWith(PREFIX);
  }

  /** An object of the interface type whose calls go to the handler. */
  private static <T> T proxy(Class<T> type, InvocationHandler h) {
    return type.cast(Proxy.newProxyInstance(jdbcUniversalDriver.class.getClassLoader(),
        new Class<?>[] {type}, h));
  }
}
