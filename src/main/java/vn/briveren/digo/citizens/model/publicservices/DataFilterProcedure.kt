/*
 * Pairs an integer position with a BaseFilter; data-class equality compares both fields.
 */
package vn.briveren.digo.citizens.model.publicservices

import vn.briveren.digo.citizens.model.publicservices.procedureqnm.BaseFilter

data class DataFilterProcedure(val position: Int, val value: BaseFilter)
