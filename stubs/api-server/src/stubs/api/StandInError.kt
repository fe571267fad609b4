// Stand-in for the video site's HTTP API, for tests and runs on this machine.
package stubs.api

/**
 * An answer in the site's error shape: {"code": code, "message": message}.
 */
class StandInError(val code: Int, message: String) : Exception(message)
