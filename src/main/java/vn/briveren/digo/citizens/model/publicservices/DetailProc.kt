package vn.briveren.digo.citizens.model.publicservices

/**
 * A procedure's details handed between screens through ShareDataViewModel.
 */
class DetailProc
