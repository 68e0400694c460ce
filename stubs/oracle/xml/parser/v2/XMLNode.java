package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for the XML parser's node (see README: stand-ins): a node that
 * prints itself as XML. Documents built by JXDocumentBuilderFactory are XMLNodes.
 */
public interface XMLNode {

    void print(Writer out) throws IOException;
}
