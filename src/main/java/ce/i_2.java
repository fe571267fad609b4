package ce;

/**
 * Unlike h, get here needs a receiver object to read from.
 */
public interface i_2 extends j_2, yd.c_2 {
    void a();

    Object get(Object receiver);
}
