/*
 * Message envelope that carries JCA-specific data as plain fields on top of AbstractCpiMessage:
 * two property maps and name and location pairs for schema, WSDL and JCA files. Every accessor
 * reads or writes its field directly, with no validation or copying, so maps handed in stay shared
 * with the caller.
 */
package oracle.cloud.cpi.common.core;

import java.util.Map;

/**
 * The class to handle legacy CPI Message.
 *
 */
public class JcaCpiMessageImpl<T> extends AbstractCpiMessage<T>
    implements JcaCpiMessage<T> {

    /**
     * serialize writes these fields along with the envelope, and load resolves only primitives,
     * classes directly in java.lang, java.util and this library's classes, so property map
     * contents of other types make load fail.
     */
    private static final long serialVersionUID = 7536935247956113069L;

    //  PRIVATE STATE
    // jca properties
    private Map jcaProperties;


    // binding properties
    private Map bindingProperties;


    // schema name i.e. JCA/ WSDL fileName
    private String schemaName;
    // relative location of schema
    private String schemaLocation;

    // JCA file name
    private String jcaName;
    // jca relative location
    private String jcaLocation;

    // WSDL schemaName
    private String wsdlName;
    // WSDL schemaLocation
    private String wsdlLocation;

    public JcaCpiMessageImpl() {

    }

    @Override
    public Map getJcaProperties() {
        return this.jcaProperties;
    }

    @Override
    public void setJcaProperties(final Map jcaProperties) {
        this.jcaProperties = jcaProperties;
    }

    @Override
    public Map getBindingPropeties() {
        return this.bindingProperties;
    }

    @Override
    public void setBindingPropeties(final Map bindingProperties) {
        this.bindingProperties = bindingProperties;
    }

    @Override
    public String getSchemaName() {
        return this.schemaName;
    }

    @Override
    public void setSchemaName(final String schemaName) {
        this.schemaName = schemaName;
    }

    @Override
    public String getSchemaLocation() {
        return this.schemaLocation;
    }

    /**
     * CpiMessageFactory fills schemaLocation and schemaName from the SchemaLocation, WsdlLocation
     * or JcaLocation header keys and the matching name keys, never from the WSDL or JCA fields
     * below.
     */
    @Override
    public void setSchemaLocation(final String schemaLocation) {
        this.schemaLocation = schemaLocation;
    }

    @Override
    public String getWsdlName() {
        return this.wsdlName;
    }

    @Override
    public void setWsdlName(final String wsdlName) {
        this.wsdlName = wsdlName;
    }

    @Override
    public String getWsdlLocation() {
        return this.wsdlLocation;
    }

    @Override
    public void setWsdlLocation(final String wsdlLocation) {
        this.wsdlLocation = wsdlLocation;
    }

    @Override
    public String getJcaName() {
        return this.jcaName;
    }

    @Override
    public void setJcaName(final String jcaName) {
        this.jcaName = jcaName;
    }

    @Override
    public String getJcaLocation() {
        return this.jcaLocation;
    }

    @Override
    public void setJcaLocation(final String jcaLocation) {
        this.jcaLocation = jcaLocation;
    }
}
