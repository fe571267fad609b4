/*
 * IllegalArgumentException subtype that carries only a message and adds no behavior.
 */
package app.home.feed

class InvalidArgumentException(message: String) : IllegalArgumentException(message)
