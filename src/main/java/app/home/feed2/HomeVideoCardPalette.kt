/*
 * Holds a video card's stroke color states plus its title, subtitle, reason and info background
 * colors.
 */
package app.home.feed2

import android.content.res.ColorStateList

data class HomeVideoCardPalette(
    val strokeColors: ColorStateList,
    val titleColor: Int,
    val subtitleColor: Int,
    val reasonColor: Int,
    val infoBackgroundColor: Int,
) {
    companion object
}
