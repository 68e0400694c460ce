/*
 * Parsing is done by the JDK's own DocumentBuilderFactory, where the XML parser's factory uses its
 * own parser. Each document built is wrapped in a dynamic proxy: its XMLNode print call is
 * serialized through a JDK Transformer, and every other call goes to the wrapped JDK document.
 * Attributes, features and namespace awareness are passed on to the JDK factory.
 */
package oracle.xml.jaxp;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Stand-in for the XML parser's document builder factory (see README: stand-ins).
 * The JDK's parser does the parsing; every document it builds is handed out as
 * an {@link XMLNode} too.
 */
public class JXDocumentBuilderFactory extends DocumentBuilderFactory {

    private final DocumentBuilderFactory jdkFactory = DocumentBuilderFactory.newInstance();

    @Override
    public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
        jdkFactory.setNamespaceAware(isNamespaceAware());
        final DocumentBuilder builder = jdkFactory.newDocumentBuilder();
        return new DocumentBuilder() {
            @Override
            public Document parse(InputSource is) throws SAXException, IOException {
                return asXMLNode(builder.parse(is));
            }

            @Override
            public Document newDocument() {
                return asXMLNode(builder.newDocument());
            }

            @Override
            public boolean isNamespaceAware() {
                return builder.isNamespaceAware();
            }

            @Override
            public boolean isValidating() {
                return builder.isValidating();
            }

            @Override
            public void setEntityResolver(EntityResolver er) {
                builder.setEntityResolver(er);
            }

            @Override
            public void setErrorHandler(ErrorHandler eh) {
                builder.setErrorHandler(eh);
            }

            @Override
            public DOMImplementation getDOMImplementation() {
                return builder.getDOMImplementation();
            }
        };
    }

    private static Document asXMLNode(Document document) {
        return (Document) Proxy.newProxyInstance(XMLNode.class.getClassLoader(),
                new Class<?>[] {Document.class, XMLNode.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == XMLNode.class) {
                        print(document, (Writer) args[0]);
                        return null;
                    }
                    try {
                        return method.invoke(document, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    private static void print(Document document, Writer out) throws IOException {
        try {
            TransformerFactory.newInstance().newTransformer()
                    .transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void setAttribute(String name, Object value) {
        jdkFactory.setAttribute(name, value);
    }

    @Override
    public Object getAttribute(String name) {
        return jdkFactory.getAttribute(name);
    }

    @Override
    public void setFeature(String name, boolean value) throws ParserConfigurationException {
        jdkFactory.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException {
        return jdkFactory.getFeature(name);
    }
}
