/*
 * Pairs an integer position with a CoQuan; data-class equality compares both fields.
 */
package vn.briveren.digo.citizens.model.publicservices

import vn.briveren.digo.citizens.model.publicservices.procedureqnm.CoQuan

data class DataFilterCoQuan(val position: Int, val value: CoQuan)
