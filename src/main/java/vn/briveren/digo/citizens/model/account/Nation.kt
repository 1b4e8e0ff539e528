package vn.briveren.digo.citizens.model.account

/**
 * An entry of a drop-down list, shown by its name (DataListPopupAdapter); PubApi reads its level
 * lists as Nation too.
 */
data class Nation(val name: String)
