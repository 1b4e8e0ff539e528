/*
 * Groups a DashBoard and a Settings into one immutable value.
 */
package vn.briveren.digo.citizens.model.common

data class EnableFunction(
        val dashBoard: DashBoard,
        val settings: Settings
)
