/*
 * Starts two servers named one and two, and binds a HelloClusterImpl in each from its own JVM.
 * sayHello is then called three times through JNDI, twice on one and once on two. Each reply goes
 * to ClusterUtils, whose statistics must show the count and rounded share for each server.
 */
package examples.cluster;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;

import examples.StandIn;
import examples.cluster.rmi.HelloCluster;
import examples.cluster.utils.ClusterUtils;

/**
 * HelloClusterImpl bound in two servers names the server it is bound in, and
 * ClusterUtils counts each server's share of the replies.
 */
class ClusterTest {

    @Test
    void greetingsAndStatistics() throws Exception {
        // Try-with-resources closes the four programs in reverse order, so both hello programs end
        // before their servers do.
        try (StandIn.Program one = StandIn.server("one"); StandIn.Program two = StandIn.server("two");
             StandIn.Program hello1 = cluster(one); StandIn.Program hello2 = cluster(two)) {
            ClusterUtils utils = new ClusterUtils();
            // The order one, two, one gives "one" 2 of 3 replies (2/3 rounds to 67%) and "two" 1
            // of 3 (33%).
            for (StandIn.Program server : List.of(one, two, one)) {
                Hashtable<String, String> env = new Hashtable<>();
                env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
                env.put(Context.PROVIDER_URL, server.url);
                utils.addClusterMessage(((HelloCluster) new InitialContext(env).lookup("HelloCluster")).sayHello());
            }
            // Each hello JVM prints the greeting in its own output; await waits up to 30 seconds
            // for it.
            hello1.await("Hello World from : one");
            hello2.await("Hello World from : two");
            // Set.copyOf makes the comparison ignore the order of the lines in processStatistics.
            assertEquals(Set.of("\"one\" processed 2 (67%) of 3 invocations", "\"two\" processed 1 (33%) of 3 invocations"),
                Set.copyOf(utils.processStatistics().lines().toList()));
        }
    }

    /**
     * The program counts as started once it prints "HelloClusterImpl bound", and it binds into the
     * server passed through java.naming.provider.url.
     */
    static StandIn.Program cluster(StandIn.Program server) throws Exception {
        return new StandIn.Program("HelloClusterImpl bound", "-Djava.naming.provider.url=" + server.url,
            "examples.cluster.rmi.HelloClusterImpl");
    }
}
