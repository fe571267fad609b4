package app.home.feed2;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Modes 0 to 3 request focus on a recycler position. Mode 4 is set only by the second constructor
 * and cancels a pushed stream; it reuses position, view and count as stream id, source and byte
 * count.
 */
public final class StreamCancelAction implements Function0 {
    public final Object owner;
    public final int position;
    public final int count;
    public final Object view;
    public final int mode;

    public StreamCancelAction(FocusCoordinator owner, RecyclerView view, int position, int count, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.position = position;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                FocusCoordinator.requestFocusWithDefaults((FocusCoordinator)this.owner, (RecyclerView)this.view, this.position, this.count, null, null, 56);
                break;
            case 1:
                FocusCoordinator.requestFocusWithDefaults((FocusCoordinator)this.owner, (RecyclerView)this.view, this.position, this.count, null, null, 56);
                break;
            case 2:
                FocusCoordinator.requestFocusWithDefaults((FocusCoordinator)this.owner, (RecyclerView)this.view, this.position, this.count, null, null, 56);
                break;
            case 3:
                FocusCoordinator.requestFocusWithDefaults((FocusCoordinator)this.owner, (RecyclerView)this.view, this.position, this.count, null, null, 56);
                break;
            default:
                ye.n_2 connection = (ye.n_2)this.owner;
                int streamId = this.position;
                jf.h source = (jf.h)this.view;
                int byteCount = this.count;
                // Discard the pushed data, reset the stream and forget the push request.
                try {
                    connection.z.getClass();
                    // The pushed bytes are consumed and dropped rather than delivered.
                    source.skip((long)byteCount);
                    connection.L.t(streamId, ye.b_2.CANCEL);
                    // N is changed here only while holding the connection's monitor.
                    synchronized(connection) {
                        connection.N.remove(streamId);
                    }
                } catch (IOException ioexception) {
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    /**
     * newStream is ignored. This constructor always selects mode 4.
     */
    public StreamCancelAction(ye.n_2 connection, int streamId, jf.h source, int byteCount, boolean newStream) {
        this.mode = 4;
        this.owner = connection;
        this.position = streamId;
        this.view = source;
        this.count = byteCount;
    }
}
