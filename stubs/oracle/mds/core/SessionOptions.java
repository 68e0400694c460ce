package oracle.mds.core;

/**
 * Stand-in for the metadata store's session options (see README: stand-ins).
 * Sessions of this stand-in always read committed objects, so no option is
 * kept.
 */
public class SessionOptions {

    public SessionOptions(IsolationLevel isolationLevel, Object other1, Object other2,
            Object other3, Object other4, Object other5) {
    }
}
