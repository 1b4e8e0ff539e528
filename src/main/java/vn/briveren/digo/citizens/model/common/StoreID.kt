/*
 * Pairs one string identifier each for Android and iOS.
 */
package vn.briveren.digo.citizens.model.common

data class StoreID(
    val android: String,
    val ios: String
)
