/*
 * A closeable prepared statement that either runs a query for a cursor or steps.
 */
package sqlite.driver;

public interface SqlStatement extends AutoCloseable {
    SqlCursor query(String param);
    boolean step();
}
