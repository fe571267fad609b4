package engine;

import android.graphics.Color;

import java.util.ArrayList;

import app.control.ItemSource;

import lambdas.IndexedLambda;

import style.AlphaConfig;

/**
 * The danmaku engine's config. R8 merged it into playback.CommentController (same field slots);
 * DanmakuManager and TrackManager read it as their mConfig. The slots carry the names their
 * readers use (DanmakuSyncAction, the lanes); each part reports its changes through this config.
 */
public final class EngineSettings {
    public final ArrayList<ItemSource> configListeners;
    public final Object durationProvider;
    public final AlphaConfig alpha;
    public final TextStyleConfig textStyle;
    public final SpeedConfig speed;
    /** Top lanes. */
    public final ItemConfig advancedLanes;
    /** Bottom lanes. */
    public ItemConfig standardLanes;
    public Object replyJob;

    /**
     * Hands a change code to every listener in configListeners.
     */
    public final void notifyChanged(int timeMs) {
        ArrayList sources = (ArrayList) this.configListeners;
        int size = sources.size();
        int index = 0;
        // Size is read once, so sources added during dispatch are not notified in this pass.
        while (index < size) {
            Object source = sources.get(index);
            index++;
            ((ItemSource) source).handleMessage(timeMs);
        }
    }

    /**
     * Fills the fields with a list, lambdas and listeners instead of providers and a state flow.
     */
    public EngineSettings() {
        this.configListeners = new ArrayList<>();
        this.durationProvider = new IndexedLambda(27);
        this.alpha = new AlphaConfig(this);
        this.textStyle = new TextStyleConfig(this);
        Color.argb(97, 0, 0, 0);
        this.speed = new SpeedConfig(this);
        this.advancedLanes = new ItemConfig(this);
        this.standardLanes = new ItemConfig(this);
        this.replyJob = new IndexedLambda(28);
    }
}
