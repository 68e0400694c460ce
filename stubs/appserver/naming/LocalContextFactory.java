package appserver.naming;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import oracle.tip.adapter.api.OracleConnection;

/**
 * Stand-in for the application server's naming service (see README: stand-ins),
 * chosen with the java.naming.factory.initial setting. Its context looks a data
 * source name up in the environment settings, whose value is the JDBC URL of the
 * data source, and hands that database's connections out as OracleConnection.
 */
public class LocalContextFactory implements InitialContextFactory {

    @Override
    public Context getInitialContext(final Hashtable<?, ?> environment) throws NamingException {
        return new InitialContext(true) {
            @Override
            public Object lookup(String name) throws NamingException {
                Object url = environment.get(name);
                if (url == null) {
                    throw new NameNotFoundException(name);
                }
                return dataSource(url.toString());
            }
        };
    }

    private static DataSource dataSource(String url) {
        return (DataSource) Proxy.newProxyInstance(OracleConnection.class.getClassLoader(),
                new Class<?>[] {DataSource.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("getConnection") || args != null) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    Connection connection = DriverManager.getConnection(url);
                    return Proxy.newProxyInstance(OracleConnection.class.getClassLoader(),
                            new Class<?>[] {OracleConnection.class}, (p, m, a) -> {
                                try {
                                    return m.invoke(connection, a);
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                            });
                });
    }
}
