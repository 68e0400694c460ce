package oracle.cloud.cpi.common.core;

import java.util.Map;

/**
 * This interface denotes the previous CPI message, that was sent, as part of
 * the old adapter jar format.
 */
public interface JcaCpiMessage<T> extends CpiMessage<T> {

    static final String JCA_PROPERTIES =
        "JcaProperties".intern();

    static final String BINDING_PROPERTIES =
        "BindingProperties".intern();

    /*
    * These values are for making use with the new deployment model.
    */
    static final String SCHEMA_LOCATION =
        "SchemaLocation".intern();
    static final String SCHEMA_NAME =
        "SchemaName".intern();

    static final String WSDL_LOCATION =
        "WsdlLocation".intern();
    static final String WSDL_NAME =
        "WsdlName".intern();


    static final String JCA_LOCATION =
        "JcaLocation".intern();
    static final String JCA_NAME =
        "JcaName".intern();

    /**
     * Gets the Jca Properties from artifact jar
     *
     * @return jcaProperties
     */
    public Map getJcaProperties();

    /**
     * sets the Jca properties
     *
     * @param jcaProperties
     */
    public void setJcaProperties(final Map jcaProperties);

    /**
     * gets the binding properties from artifact jar.
     *
     * @return bindingProperties
     */
    public Map getBindingPropeties();

    /**
     * sets the binding properties
     *
     * @param bindingProperties
     */
    public void setBindingPropeties(final Map bindingProperties);


    /**
     * gets the schemaName .. i.e. Jca / WSDL fileName
     *
     * @return
     */
    public String getSchemaName();

    /**
     * sets the schemaName .. i.e. JCA/ WSDL schemaName
     */
    public void setSchemaName(final String schemaName);

    /**
     * Relative location of schemaName on MDS
     *
     * @return
     */
    public String getSchemaLocation();

    /**
     * for calling convenience supporting same method, However, its
     * convenience method only to set the Relative location of schemaName on MDS
     */
    public void setSchemaLocation(final String schemaLocation);

    /**
     * key for WSDL name
     *
     * @return
     */

    public String getWsdlName();


    public void setWsdlName(final String wsdlName);

    /**
     * relative location of wsdl name on mds.
     *
     * @return
     */
    public String getWsdlLocation();


    public void setWsdlLocation(final String wsdlLocation);

    /**
     * jca file name
     *
     * @return
     */
    public String getJcaName();

    // JCA file name

    public void setJcaName(final String jcaName);

    /**
     * return the relative location from the jar file
     *
     * @return
     */
    public String getJcaLocation();

    // jca relative location from jar

    public void setJcaLocation(final String jcaLocation);
}
