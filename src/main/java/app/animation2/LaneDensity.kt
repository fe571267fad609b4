/*
 * Three lane densities, ordered from sparse through standard to dense.
 */
package app.animation2

enum class LaneDensity {
    Sparse,
    Standard,
    Dense
}
