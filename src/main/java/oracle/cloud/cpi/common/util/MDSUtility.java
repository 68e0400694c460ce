/*
 * Keeps a map of agent ids to transport types as one XML metadata object in a database-backed MDS
 * store, and keeps the AgentTransportTypes singleton in step with what is written. A write makes
 * sure the shared static MDSInstance exists and opens a READ_COMMITTED session. writeMetadata then
 * merges the singleton's map, the stored map and the caller's map, while overwriteMetadata takes
 * the caller's map as it is. writeToMDS installs the result in the singleton, marshals it with
 * JAXB, parses it into a DOM, deletes the old object, creates the new one and flushes.
 * createAgentCache builds the caller's map from agent definitions fetched through the connectivity
 * services. Most failures are logged and come back as false or null rather than as exceptions.
 */
package oracle.cloud.cpi.common.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.AgentTransporterServiceType;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.persistence.CloudConnectivityDAOFactory;
import oracle.cloud.connectivity.persistence.PersistenceException;
import oracle.cloud.connectivity.services.AgentDefinitionService;
import oracle.cloud.connectivity.services.AgentInstanceService;
import oracle.cloud.connectivity.services.ConnectivityServiceException;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;
import oracle.cloud.cpi.common.singleton.AgentTransportTypes;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.ConcurrentMOChangeException;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataExistsException;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.SessionOptions;
import oracle.mds.core.ValidationException;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.ReadOnlyStoreException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.ReferenceException;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.tip.adapter.api.OracleConnection;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class MDSUtility {
  private static final Logger LOGGER = Logger.getLogger(MDSUtility.class.getName());
  
    /*
     * variable to hold the cpi local ds
     */
  private final String CPI_AGENT_SOA_LOCAL_DS = "jdbc/SOALocalTxDataSource";
  /**
   * Cached parser factory, filled lazily by getDocumentBuilderFactory and kept per MDSUtility
   * object; since it is public and not final, anything assigned here becomes the factory that
   * parse uses.
   */
  public DocumentBuilderFactory DOCUMENT_BUILDER_FACTORY;
  /**
   * Shared by every MDSUtility object and null until createMdsInstance runs; the two write methods
   * create it on first use, while readMetadata works only on a session the caller already holds.
   */
  public static MDSInstance mdsInstance;
  public static Namespace ns;
  
  private static final String NAME_SPACE = "/ics/agent/metadata/";
  private static final String PARTITION_NAME = "agentMetadata";
  private static final String MDS_LOCAL_DS = "jdbc/mds/MDS_LocalTxDataSource";
  
  
 
  /**
   * On InvalidNamespaceException ns keeps whatever value it had before, so the second log line can
   * print null or an earlier namespace.
   */
  public static void createNameSpace() {
    LOGGER.info("namespace creating...");    
    try {
      ns = Namespace.create(NAME_SPACE);
    } catch (InvalidNamespaceException e) {
     System.out.println("inside Exception");
    }
    LOGGER.info("namespace created:"+ns);
  }
  
 
  

  /**
   * Full path of the single metadata object: "/ics/agent/metadata/" + "agentMetadata" + ".xml"
   * gives "/ics/agent/metadata/agentMetadata.xml"; reads, deletes and creates all use this one
   * path.
   */
  public final String MOName = NAME_SPACE+PARTITION_NAME+".xml";

  /**
   * The instance name is "ics_" plus a random UUID, so no two calls share a name; releaseInstance
   * runs on that name before getOrCreateInstance builds the instance over the DB store on the MDS
   * datasource and partition.
   */
  public static MDSInstance initializeMDSInstance() throws Exception {
    DBMetadataStore store = new DBMetadataStore(MDS_LOCAL_DS, PARTITION_NAME);
	String conName ="ics_"+UUID.randomUUID();
    PConfig pConfig = new PConfig(store);
    MDSConfig config = new MDSConfig(null, pConfig, null);
    MDSInstance.releaseInstance(conName);
    return MDSInstance.getOrCreateInstance(conName, config);
  }

 

  /**
   * Each call replaces the shared instance with a newly configured one; any failure from
   * initializeMDSInstance propagates to the caller.
   */
  public static void createMdsInstance() throws Exception {
    mdsInstance = initializeMDSInstance();
  }

  
  /**
   * Entries are laid down in three passes, each overwriting the one before: the singleton's
   * current map, then the stored map, then the argument. With cache {A=AQ, C=AQ}, stored {A=OMCS,
   * B=AQ} and argument {B=OMCS}, the result is {A=OMCS, B=OMCS, C=AQ}, so keys held only in the
   * cache survive. Any exception, including a failed instance creation, is logged and gives false.
   */
  public boolean writeMetadata(Map<String, String> agentTransportTypeMap) {
    boolean status = false;
    try {
	  if(mdsInstance == null) {
	    createMdsInstance();
	  }
      MDSSession mdsSession = createSession(mdsInstance);
      Map<String, String> existingAgentTransportTypesMap = readMetadata(mdsSession);
      Map<String, String> newAgentTransportTypeMap = AgentTransportTypes.getInstance().getAgentTransportMap();
      
      // A cleared cache (see clearAgentCache) leaves the singleton map null, so the merge starts
      // from an empty map.
      if(newAgentTransportTypeMap == null){
        newAgentTransportTypeMap = new HashMap<String, String>();
      }
      
      // Copy Existing Data Present in the MetaData Store into the Local Cache
      if(existingAgentTransportTypesMap != null && existingAgentTransportTypesMap.size() > 0) {
        for(String key : existingAgentTransportTypesMap.keySet()) 
          newAgentTransportTypeMap.put(key, existingAgentTransportTypesMap.get(key));
      }
      // Copy the new Data present in the current HashMap to the local Cache
      if(agentTransportTypeMap != null && agentTransportTypeMap.size() > 0) {
        for(String key : agentTransportTypeMap.keySet()) 
          newAgentTransportTypeMap.put(key, agentTransportTypeMap.get(key));
      }
      // writeToMDS also makes the merged map the singleton's map, so the cache ends up matching
      // what was written.
      status = writeToMDS(mdsSession,newAgentTransportTypeMap);
    } catch (Exception e) {
      LOGGER.severe("Exception While Creating the MDSSession  :::"+e.getMessage());
      e.printStackTrace();
    }
    return status;
  }
  
  /**
   * No merge is done: the stored object is replaced by exactly the argument. A null argument
   * becomes an empty map, which empties both the stored object and the singleton's map.
   */
  public boolean overwriteMetadata(Map<String, String> agentTransportTypeMap) {
    boolean status = false;
    try {
    	if(mdsInstance == null) {
    		createMdsInstance();
    	  }
    	MDSSession mdsSession = createSession(mdsInstance);
      if(agentTransportTypeMap == null)
        agentTransportTypeMap = new HashMap<String, String>();
      status = writeToMDS(mdsSession,agentTransportTypeMap);      
    } catch (Exception e) {
      LOGGER.severe("Exception While Creating the MDSSession  :::"+e.getMessage());
      e.printStackTrace();
    }
    return status;
  }

  /**
   * The singleton is updated before any store work, so the cache already holds the new map even
   * when the store update fails and false comes back. The singleton, not the argument itself, is
   * what gets marshalled. Marshalling errors happen outside the inner try and reach the caller as
   * JAXBException.
   */
  public boolean writeToMDS(MDSSession session, Map<String, String> agentTransportTypeMap)
          throws JAXBException, PropertyException {
    AgentTransportTypes.getInstance().setAgentTransportMap(agentTransportTypeMap);    
    boolean status = false; 

        JAXBContext jaxbContext = JAXBContext.newInstance(AgentTransportTypes.class);
        Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
        jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        StringWriter result = new StringWriter();
        Document document = null;
        jaxbMarshaller.marshal(AgentTransportTypes.getInstance(), result);
        try {
    	  document = parse(result.toString());
          // The delete runs first so that createMetadataObject does not meet an object already at
          // MOName; deleteMetadata swallows its own errors, so creation is still attempted.
          deleteMetadata(session);
          session.createMetadataObject(MOName, document);
          // The delete and the create sit in the session until this flush; status becomes true
          // only after it returns.
          session.flushChanges();
          status = true;
        } catch (ReadOnlyStoreException e) {
          LOGGER.severe("Exception while Fetching Metadata from MDS.............");
          e.printStackTrace();
        } catch (MetadataExistsException e) {
          LOGGER.severe("Exception while Fetching Metadata from MDS.............");
          e.printStackTrace();
        } catch (ReferenceException e) {
          LOGGER.severe("Exception while Fetching Metadata from MDS.............");
          e.printStackTrace();
        } catch (UnsupportedUpdateException e) {
          LOGGER.severe("Exception while Fetching Metadata from MDS.............");
          e.printStackTrace();
        } catch (ValidationException e) {
          LOGGER.severe("Exception while Fetching Metadata from MDS.............");
          e.printStackTrace();
        } catch (MDSIOException e) {
          LOGGER.severe("Exception while Fetching Metadata from MDS.............");
          e.printStackTrace();
        } catch (ConcurrentMOChangeException e) {
          LOGGER.severe("Exception while Fetching Metadata from MDS.............");
          e.printStackTrace();
        }catch (Exception e) {
          LOGGER.severe("Exception while parsing the xml.............");
		e.printStackTrace();
	}

        // Parsing or store update errors are logged, and false is returned.
   


    return status;
  }
  
  
  /**
   * Looks the object up and deletes it by reference. When it is missing or the lookup fails, mo
   * stays null and nothing is deleted. Removal failures are only logged, and nothing is flushed
   * here; the caller's flush commits the delete.
   */
  public void deleteMetadata(MDSSession session) {
    MetadataObject mo = null;
    try {
      mo = session.getMetadataObject(MOName);
    } catch (MetadataNotFoundException e) {
      LOGGER.severe("Exception while reading Metadata from MDS.............");
    } catch (ReferenceException e) {
      LOGGER.severe("Exception while reading Metadata from MDS.............");
    }
    try {
      if (mo != null)
        session.deleteMetadataObject(mo.getReference());
    } catch (ReadOnlyStoreException e) {
      LOGGER.severe("Exception while removing Metadata from MDS.............");
    } catch (UnsupportedUpdateException e) {
      LOGGER.severe("Exception while removing Metadata from MDS.............");
    }
  }
  
  
  /**
   * Returns null when the object is missing, the lookup throws or unmarshalling fails; otherwise
   * it returns the unmarshalled map, which may itself be null. The DOM is turned back into text
   * with toString, so a document that is not an XMLNode becomes an empty string, fails to
   * unmarshal and gives null.
   */
  public Map<String, String> readMetadata(MDSSession session) {
    MetadataObject mo = null;  
    Map<String, String> agentTransportTypesMap = null;
    try {
     mo = session.getMetadataObject(MOName);
    } catch (Exception exp) {
      LOGGER.severe("Either No Metadata Found or Exception while Fetching Metadata from MDS.............");
    }
    if (mo != null) {
      String xmlString = toString(mo.getDocument());
      try {
        JAXBContext jaxbContext = JAXBContext.newInstance(AgentTransportTypes.class);
        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
        AgentTransportTypes agentTransportTypes =
          (AgentTransportTypes)jaxbUnmarshaller.unmarshal(new StreamSource(new StringReader(xmlString)));
        agentTransportTypesMap = agentTransportTypes.getAgentTransportMap();
      } catch (JAXBException e1) {
        LOGGER.severe("Unable to conevert the XML Document to Object");
        e1.printStackTrace();
      }
    }    
    return agentTransportTypesMap;
  }
  /**
   * Only the isolation level is set; every other session option is passed as null.
   */
  public MDSSession createSession(MDSInstance mdsInstance) {
	  SessionOptions sessionOptions =
	  new SessionOptions(IsolationLevel.READ_COMMITTED, null, null, null, null, null);
	  // Create a session
	  return mdsInstance.createSession(sessionOptions, null);
  }
  
  /**
   * Uses a namespace-aware builder from getDocumentBuilder; parse and configuration errors
   * propagate to writeToMDS, which catches them.
   */
  public Document parse(String s) throws Exception {
	    DocumentBuilder builder = getDocumentBuilder();

	    StringReader sreader = new StringReader(s);

	    InputSource source = new InputSource(sreader);
	    source.setEncoding("UTF-8");
	    Document document = builder.parse(source);
	    return document;

	  }
  
  /**
   * Namespace awareness is set on the shared factory on every call, and each call returns a new
   * builder.
   */
  public DocumentBuilder getDocumentBuilder() throws ParserConfigurationException {
	  DocumentBuilderFactory dbf = getDocumentBuilderFactory();
	  dbf.setNamespaceAware(true);

	  return dbf.newDocumentBuilder();
  }
  
  /**
   * Creates the Oracle JXDocumentBuilderFactory once per MDSUtility object and hands back the
   * cached one afterwards.
   */
  public final DocumentBuilderFactory getDocumentBuilderFactory() {
	      if(DOCUMENT_BUILDER_FACTORY!=null){
	         return DOCUMENT_BUILDER_FACTORY;
	      }
	      DOCUMENT_BUILDER_FACTORY = new JXDocumentBuilderFactory();
	      return DOCUMENT_BUILDER_FACTORY;
  }
  
  /**
   * Only XMLNode instances are printed; any other Node, or null, skips the print and yields an
   * empty string. An exception while printing yields null.
   */
  public String toString(Node node ) {
 	   try {
 		    StringWriter sw = new StringWriter();
 		    
 		   if(node instanceof XMLNode)
 		    ((XMLNode) node).print(sw);
 		    return sw.toString();
 		    
 			} catch (Exception e) {
 				LOGGER.severe("Unable to conevert the XML Node to String ");
 				e.printStackTrace();
 				return null;
 			}
  }
  
  
  /**
   * Returns true when the group has at least one agent instance and false when the list is empty.
   * If either service exception is caught it falls through to true, so a failed lookup counts as
   * "has instances".
   */
  public boolean hasAssociatedAgentInstance(String agentGroupId) {
    // look up the agent instances of the group through the Config Framework
    ConnectivityServiceContext context =
      new ConnectivityServiceContext(null, null, CloudConnectivityDAOFactory.DEFAULT_FACTORY);
    ConnectivityServiceFactory factory = new ConnectivityServiceFactory(context);
     try {
       AgentInstanceService agentInstanceService = factory.getAgentInstanceService();
       List<AgentInstance> agentInstanceList =
        agentInstanceService.findAllAgentInstanceByAgentDefinitionId(agentGroupId);
       if(agentInstanceList.size()>0)
        return true;
       else return false;
      
     } catch (PersistenceException e) {
       LOGGER.warning("Exception while reading Agent Definition Data Using ConfigFwk");
     } catch (ConnectivityServiceException e) {
       LOGGER.warning("Exception while reading Agent Definition Data Using ConfigFwk");
     }
    return true;
  }
  
  
  /**
   * If the definitions cannot be fetched, agentDefList stays null and an empty map goes to
   * writeMetadata, which still merges and rewrites the stored and cached entries. The returned
   * status is writeMetadata's.
   */
  public boolean createAgentCache(){  
    // get Existed Agent Definition from Config Framework
    
	  ConnectivityServiceContext context =
      new ConnectivityServiceContext(null, null, CloudConnectivityDAOFactory.DEFAULT_FACTORY);
    ConnectivityServiceFactory factory = new ConnectivityServiceFactory(context);
    AgentDefinitionService ads = null;
    List<AgentDefinition> agentDefList = null;
    Map<String, String> agentTransportMap = null;
    boolean status = false;
    
    // Try to obtain AgentDefinition Service from ConfigFrameWork
    try {
      ads = factory.getAgentDefinitionService();
      agentDefList = ads.findAllAgentDefinition();
    } catch (PersistenceException e) {
      LOGGER.info("********** Exception while reading Agent Definition Data Using ConfigFwk ***************");
      e.printStackTrace();
    } catch (ConnectivityServiceException e) {
      LOGGER.info("********** Exception while reading Agent Definition Data Using ConfigFwk ***************");
      e.printStackTrace();
    }
    LOGGER.info("********** Agent  Definition Data From Config FrameWork ***************");
    agentTransportMap = new HashMap<String, String>();
    
    if(agentDefList != null) {
    for(AgentDefinition agentDefinition : agentDefList) {
      String agentId = agentDefinition.getId();
      String agentTransportType = "";
     if(agentDefinition.getTransporterServiceType()!=null){
      AgentTransporterServiceType agentTransportServiceType = agentDefinition.getTransporterServiceType();
      // A null transporter type maps to "OMCS", a type whose text is "OMCS" maps to "OMCS", and
      // any other type maps to "AQ".
      agentTransportType = agentTransportServiceType.toString().equals("OMCS")?"OMCS":"AQ";
     }
    else
       agentTransportType = AgentTransporterServiceType.OMCS.name();
   // The EXECUTION_AGENT_GROUP definition, matched without regard to case, is left out of the map
   // but is still logged on the next line.
   if(!agentId.equalsIgnoreCase("EXECUTION_AGENT_GROUP"))
      agentTransportMap.put(agentId, agentTransportType);
      LOGGER.info("agentDefinition.getId():" + agentId + "  Transport Type:" + agentTransportType);
    }
    }
    status = writeMetadata(agentTransportMap);
    
    /**
     * Log the values now held in the cache
     */
    agentTransportMap = AgentTransportTypes.getInstance().getAgentTransportMap();
    if(agentTransportMap != null && !agentTransportMap.isEmpty())
    {
      LOGGER.info("********** Agent  Metadata From Cache ***************");
      for(String key : agentTransportMap.keySet()) {
        LOGGER.info(key + "  = "  + agentTransportMap.get(key));
      }  
    }
    
    return status;
  }

  /**
   * Only the in-memory map is cleared and the stored object is left as it is; the next
   * writeMetadata starts from an empty map plus the stored entries.
   */
  public boolean clearAgentCache(){
    AgentTransportTypes.getInstance().setAgentTransportMap(null);
    return true;
  }
  
  
  /**
   * Looks up the SOA local datasource through JNDI. On a naming or SQL failure conn stays null and
   * null is returned; the cast assumes the datasource hands out OracleConnection objects.
   */
  public OracleConnection getConnection(){
    Connection conn=null;
    try {
      Context ctx = new InitialContext();
      DataSource ds = (DataSource) ctx.lookup(CPI_AGENT_SOA_LOCAL_DS);
      conn = ds.getConnection();
    } catch (SQLException e) {
      LOGGER.log(Level.SEVERE,"SQLException While Getting Connection Using DataSource.....");
        System.out.println("SQLException While Getting Connection Using DataSource");
      e.printStackTrace();
    } catch (NamingException e) {
      LOGGER.log(Level.SEVERE,"NamingException While Getting Connection Using DataSource.....");
      System.out.println("NamingException While Getting Connection Using DataSource");
      e.printStackTrace();
    }
  
    return (OracleConnection)conn;
  }

}
