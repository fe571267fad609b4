/*
 * Joins the i_2 and j_2 contracts into one type, adding nothing further.
 */
package ce;

public interface g_2 extends i_2, j_2 {
}
