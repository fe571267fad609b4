package app.detail

/**
 * One packet of the live danmaku protocol, its body already inflated: the operation (5 is a
 * command message, 8 the auth reply, 3 the heartbeat reply) and the body bytes.
 */
class Packet(
    val protocolVersion: Int,
    val operation: Int,
    val body: ByteArray,
)
