package vn.briveren.digo.citizens.model

/**
 * The user's place as the account service returns it; it is only stored on InfoUser.place.
 */
class AddressNew
