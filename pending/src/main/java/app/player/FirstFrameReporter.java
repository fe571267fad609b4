/*
 * Listens to a media3 Player and, on the first rendered frame, logs the first_playback_first_frame
 * stage under first_playback_open, tagged with the session's bvid, cid and aid.
 */
package app.player;

import androidx.media3.common.Player;
import app.trace.PlaybackTracer;

public final class FirstFrameReporter implements Player.Listener {
    public final PlayerScreenEffectArgs session;

    public FirstFrameReporter(PlayerScreenEffectArgs args) {
        this.session = args;
    }

    @Override
    public final void onRenderedFirstFrame() {
        Object tracer = PlaybackTracer.INSTANCE;
        String bvid = this.session.session.bvid;
        long cid = this.session.session.cid;
        PlaybackTracer.logStage("first_playback_open", "first_playback_first_frame", "bvid=" + bvid + " cid=" + cid + " aid=" + this.session.session.aid);
    }
}
