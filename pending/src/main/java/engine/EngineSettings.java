package engine;

import android.graphics.Color;

import java.util.ArrayList;

import handlers.ControllerHandler;

import lambdas.IndexedLambda;

import sources.ControllerCallback;
import sources.ControllerListener;
import sources.ControllerObserver;
import sources.ItemSource;

/**
 * The danmaku engine's config. R8 merged it into playback.CommentController (same field slots);
 * DanmakuManager and TrackManager read it as their mConfig. engine/EngineConfig.kt is the written
 * counterpart in the build.
 */
public final class EngineSettings {
    public final Object scope;
    public final Object durationProvider;
    public final Object pageSizeProvider;
    public final Object noCommentsProvider;
    public final Object commentState;
    public final Object commentFlow;
    public Object commentJob;
    public Object replyJob;

    /**
     * Only valid when scope holds the ItemSource list created by the no-argument constructor.
     */
    public final void dispatchPosition(int timeMs) {
        ArrayList sources = (ArrayList) this.scope;
        int size = sources.size();
        int index = 0;
        // Size is read once, so sources added during dispatch are not notified in this pass.
        while (index < size) {
            Object source = sources.get(index);
            index++;
            ((ItemSource) source).onPosition(timeMs);
        }
    }

    /**
     * Fills the fields with a list, lambdas and listeners instead of providers and a state flow.
     * The loads cast these fields to other types.
     */
    public EngineSettings() {
        this.scope = new ArrayList<>();
        this.durationProvider = new IndexedLambda(27);
        this.pageSizeProvider = new ControllerHandler(this);
        this.noCommentsProvider = new ControllerObserver(this);
        Color.argb(97, 0, 0, 0);
        this.commentState = new ControllerListener(this);
        this.commentFlow = new ControllerCallback(this);
        this.commentJob = new ControllerCallback(this);
        this.replyJob = new IndexedLambda(28);
    }
}
