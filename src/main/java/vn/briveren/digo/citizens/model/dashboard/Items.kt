package vn.briveren.digo.citizens.model.dashboard

import androidx.annotation.DrawableRes

/**
 * A home-screen item, told apart by its icon.
 */
data class Items(@DrawableRes val image: Int)
