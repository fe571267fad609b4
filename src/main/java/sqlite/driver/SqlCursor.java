/*
 * Reads columns of the current row, binds parameters by index, and moves to the next row.
 */
package sqlite.driver;

public interface SqlCursor extends AutoCloseable {
    long getLong(int index);

    String getString(int index);

    boolean moveToNext();

    void bindLong(int addr, long value);

    void bindString(int addr, String value);

    void reset ();

    /**
     * Reads column 0 as a long: any nonzero value, such as 2 or -1, is true, and zero is false.
     */
    default boolean getBoolean(){
        return getLong(0) != 0;
    }

    boolean isNull(int addr);

    int getColumnCount();

    String getColumnName(int addr);

    void clearBindings();
}
