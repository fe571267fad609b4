/*
 * A minimal database handle that prepares statements from SQL text and reports whether it is
 * closed.
 */
package sqlite.driver;

public interface SqlDatabase {
    SqlStatement prepare(String param);
    boolean isClosed();
}
