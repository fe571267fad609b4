/*
 * Subtype of b_2 adding no methods; h, i_2 and g_2 extend it.
 */
package ce;

public interface j_2 extends b_2 {
}
