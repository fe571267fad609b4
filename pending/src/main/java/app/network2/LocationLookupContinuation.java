/*
 * Frame for a suspending CdnRegionResolver.resolve call. Besides the resume value and state flags,
 * its fields hold the lookup's working data across suspensions: headers, context, region plugin
 * cache, status flags, a caught failure, the candidate list and an IP location snapshot. Resuming
 * re-enters resolve with false as the first argument and this frame.
 */
package app.network2;

import android.content.Context;

import com.dalnedex.app.feature.plugin.CdnRegionPluginCache;
import com.dalnedex.app.feature.plugin.IpLocationSnapshot;

import java.util.ArrayList;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationLookupContinuation extends ContinuationImpl {
    public int stateFlags;
    public Object value;
    public final CdnRegionResolver owner;
    public LogEntry result;
    public Map headers;
    public Context context;
    public CdnRegionPluginCache regionPlugin;
    public boolean isResolved;
    public boolean isLoading;
    public boolean isCached;
    public Exception failure;
    public ArrayList candidates;
    public IpLocationSnapshot locationSnapshot;

    public LocationLookupContinuation(CdnRegionResolver owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Setting the sign bit leaves the low bits of stateFlags intact; for example, 2 becomes
        // Integer.MIN_VALUE + 2.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.resolve(false, this);
    }
}
