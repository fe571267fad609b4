package ce;

/**
 * Declares no members; it only combines e_2, a_2 and d_2 into one type.
 */
public interface c_2 extends e_2, a_2, d_2 {
}
