package vn.briveren.digo.citizens.network

/**
 * The platform's token endpoint takes the same form posts as the province's: one interface serves
 * both.
 */
typealias AuthApi = AuthApiQNM
