package vn.briveren.digo.citizens

/**
 * Posted on EventBus when the session of a logged-in user has expired.
 */
class MessageEvent
