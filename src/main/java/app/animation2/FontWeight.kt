/*
 * Two font weights, thin and normal, declared in that order.
 */
package app.animation2

enum class FontWeight {
    Thin,
    Normal
}
