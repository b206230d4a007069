// Stand-in for the server's repackaged Xerces SAX parser factory: Xerces' own.
package weblogic.apache.xerces.jaxp;

public class SAXParserFactoryImpl extends org.apache.xerces.jaxp.SAXParserFactoryImpl {
}
