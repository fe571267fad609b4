package playback

/**
 * The watch-progress bookkeeping of the heartbeat; a switch to another video starts it afresh.
 */
class ProgressCleaner {
    internal var heartbeat = HeartbeatRuntimeState()

    fun resetForVideoSwitch() {
        heartbeat = HeartbeatRuntimeState()
    }
}
