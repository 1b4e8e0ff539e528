/*
 * Pairs an integer position with a LinhVuc; data-class equality compares both fields.
 */
package vn.briveren.digo.citizens.model.publicservices

import vn.briveren.digo.citizens.model.publicservices.procedureqnm.LinhVuc

data class DataFilterLinhVuc(val position: Int, val value: LinhVuc)
