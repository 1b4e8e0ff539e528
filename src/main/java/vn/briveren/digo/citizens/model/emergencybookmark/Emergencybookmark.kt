/*
 * Holds one emergency contact entry: a display name, a phone number and an Int icon value.
 */
package vn.briveren.digo.citizens.model.emergencybookmark

data class Emergencybookmark(val name: String,val numberPhone: String,val icon: Int)
