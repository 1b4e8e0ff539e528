package vn.briveren.digo.citizens.model.account

/**
 * A registration handed between screens through ShareDataViewModel; no screen reads its fields.
 */
class RegisterUser
