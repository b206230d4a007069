// Stand-in for the server's string utilities.
package weblogic.utils;

import java.util.StringTokenizer;

public class StringUtils {

    /** Every token of the string between the delimiter characters. */
    public static String[] splitCompletely(String s, String delimiters) {
        StringTokenizer tokens = new StringTokenizer(s, delimiters);
        String[] split = new String[tokens.countTokens()];
        for (int i = 0; i < split.length; i++)
            split[i] = tokens.nextToken();
        return split;
    }
}
