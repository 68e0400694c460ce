package oracle.tip.adapter.api;

import java.sql.Connection;

/**
 * Stand-in for the adapter framework's database connection (see README: stand-ins):
 * a plain JDBC connection.
 */
public interface OracleConnection extends Connection {
}
