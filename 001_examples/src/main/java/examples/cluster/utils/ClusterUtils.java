package examples.cluster.utils;

import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class collects messages from cluster members and produces simple
 * statistics about which members processed them.
 */
public class ClusterUtils {
  /** Record number of exceptions. */
  private int numExceptions = 0;

  /** Lists of results. */
  private Vector results = new Vector();

  /** Token to parse split with. */
  private String token = ":";

  /** List of cluster members. */
  private Hashtable clusterMembers;

  public ClusterUtils() {
    this.clusterMembers = new Hashtable();
  }

  public ClusterUtils(int numberOfServers) {
    this.clusterMembers = new Hashtable();
  }

  public void addClusterMessage(String message) {
    results.addElement(message);
  }

  public int getExceptionCount() {
    return numExceptions;
  }

  public int getIterations() {
    return results.size();
  }

  /**
   * Formats part/total as a locale percentage, e.g. 3 of 4 gives 75%. processStatistics only calls
   * this after counting at least one message, so total is never zero there.
   */
  private String getPercent(int part, int total) {
    return NumberFormat.getPercentInstance().format(new Float((float)part / (float)total));
  }

  /** Exception never has to be passed in here. */
  public void incrementExceptionCount() {
    numExceptions++;
  }

  private boolean knownCluster(String name) {
    return this.clusterMembers.containsKey(name);
  }

  /** 
   * processStatistics()
   *
   * This routine calculates some simple statistics. It assumes that you have
   * already called addClusterMessage() to set up the messages. It does not
   * interact with any instances of members _in any way_. 
   */
  public String processStatistics() {
    // Counts only non-null messages, so it can be lower than getIterations().
    int iterations = 0;

    String serverName = null;

    String message = null;

    for (int i = 0; i < results.size(); i++) {
      message = (String)results.elementAt(i);

      // A message must be key:info. One with nothing after the key makes the second nextToken
      // throw NoSuchElementException. StringTokenizer skips empty tokens, so "key: server1" gives
      // "server1".
      if (message != null) {
        // We know we have a message.
        iterations++;

        // The format of all our messages is always key:info
        // deliminated by our token.
        StringTokenizer st = new StringTokenizer(message, this.token);

        // Skip the first token -- it was 'key:'
        st.nextToken();

        // Just in case, trim the white space out of this.
        serverName = st.nextToken().trim();

        Cluster member = null;

        // The first message from a server creates its counter. Later ones reuse the stored
        // counter.
        if (!knownCluster(serverName)) {
          // First time we've ever seen this object.
          member = new Cluster(serverName);
        } else {
          member = (Cluster)this.clusterMembers.get(serverName);
        }

        member.increment();

        // Store the updated count.
        this.clusterMembers.put(serverName, member);
      }
    }

    StringBuffer sb = new StringBuffer("");

    if (this.clusterMembers.isEmpty() | (iterations == 0)) {
      // No messages were recorded.
      sb.append("No statistics are available.\n");
    } else {
      // Hashtable key order is unspecified, so the per-server lines come out in no fixed order.
      Enumeration e = clusterMembers.keys();

      Cluster temp = null;

      while (e.hasMoreElements()) {
        serverName = (String)e.nextElement();

        temp = (Cluster)this.clusterMembers.get(serverName);

      sb.append(
          "\"" + 
          serverName + 
          "\" processed " + 
          temp.getIncInt() + 
          " (" + 
          getPercent(temp.getIncInt(), iterations) + 
          ") of " + 
          iterations + 
          " invocations\n"
        );
      }
    }

    return sb.toString();
  }

  /**
   * The token is a set of delimiter characters, not a whole string. It must be set before
   * processStatistics to take effect.
   */
  public void setToken(String token) {
    this.token = token;
  }

  // Inner classes.

  /** 
   * One of these holds the message count for a single cluster member.
   */
  class Cluster {
    String name = null;

    int messages = 0;

    Cluster(String name) {
      this.name = name;
    }

    public int getIncInt() {
      return this.messages;
    }

    public String getName() {
      return this.name;
    }

    public void increment() {
      messages++;
    }
  }
}
