/*
 * Keeps one delegate object plus two ints, offset and level, whose meaning depends on which
 * constructor built the instance, so one class can serve as several things: a Compose animation
 * spec, an MP4 sample-size reader, an Applier that shifts root indices, a printable byte grid, an
 * HTTP data source factory, and a record of a view's position. Each constructor fills delegate
 * with its own type. Each interface method casts delegate to the type it needs, so a method only
 * works on an instance built by the matching constructor.
 */
package app.ui.layout2;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.compose.animation.core.VectorizedFloatAnimationSpec;

import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec;

import java.util.ArrayList;

import androidx.media3.common.util.Log;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;

import app.media.n1_2;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.FloatTweenSpec;
import androidx.compose.animation.core.Easing;

import androidx.constraintlayout.widget.ConstraintSet;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

/**
 * Holder shared by several unrelated uses; kind selects which one this instance serves.
 */
public final class MultiTypeHolder implements VectorizedDurationBasedAnimationSpec, DataSource.Factory, n1_2, Applier {

    /**
     * Set by every constructor; only toString reads it, and it prints a grid only for kind 2.
     */
    public final int kind;
    /**
     * View for kind 0, ParsableByteArray for kind 1, SparseArray for 3,
     * VectorizedFloatAnimationSpec for 5, ArrayList for 6, Applier for 7, byte[rows][columns] or
     * null from the three-int constructor, and MultiTypeHolder[256] or RequestProperties from the
     * kind-only constructor.
     */
    public final Object delegate;
    /**
     * Means grid columns, fixed sample size (-1 when sizes vary), duration, root index shift,
     * saved top, or connect timeout, depending on the constructor.
     */
    public int offset;
    /**
     * Means grid rows, sample count, delay, Applier nesting depth, saved left, or read timeout,
     * depending on the constructor.
     */
    public int level;

    public MultiTypeHolder(int columns, int rows, int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                delegate = null;
                offset = columns;
                // Keeps level between 1 and 8: rows 13 gives 13 & 7 = 5, and rows 16 gives 0,
                // which becomes 8.
                int v3 = rows & 7;
                level = v3 == 0 ? 8 : v3;
                return;
            default:
                // toString walks this array as level rows of offset cells each.
                this.delegate = new byte[rows][columns];
                this.offset = columns;
                this.level = rows;
                return;
        }
    }

    public MultiTypeHolder(androidx.media3.container.Mp4Box.LeafBox trak, androidx.media3.common.Format format) {
        this.kind = 1;
        delegate = trak.data;
        ((ParsableByteArray) delegate).setPosition(12);
        int m = ((ParsableByteArray) delegate).readUnsignedIntToInt();
        if ("audio/raw".equals(format.sampleMimeType)) {
            int bytesPerFrame = Util.getByteDepth(format.pcmEncoding) * format.channelCount;
            // Raw PCM needs whole frames; 16-bit stereo gives 2 * 2 = 4 bytes, so a stored size of
            // 6 leaves 6 % 4 = 2 and is replaced by 4.
            if (m % bytesPerFrame != 0) {
                Log.w("BoxParsers", "Audio sample size mismatch. stsd sample size: " + bytesPerFrame + ", stsz sample size: " + m);
                m = bytesPerFrame;
            }
        }
        // A stored size of 0 means every sample has its own size, so -1 makes q() read one size
        // from the box per call.
        offset = (m == 0) ? -1 : m;
        level = ((ParsableByteArray) delegate).readUnsignedIntToInt();
    }

    public MultiTypeHolder(int duration, int i, SparseArray attributes) {
        this.kind = 3;
        this.offset = duration;
        this.level = i;
        this.delegate = attributes;
    }

    public MultiTypeHolder(int duration, int i, Easing dtsFramesStart) {
        this.kind = 5;
        this.offset = duration;
        this.level = i;
        // FloatTweenSpec takes duration, then delay, then easing, so level holds the delay.
        this.delegate = new VectorizedFloatAnimationSpec(new FloatTweenSpec(duration, i, dtsFramesStart));
    }

    public MultiTypeHolder(Applier amount, int channelCount) {
        this.kind = 7;
        this.delegate = amount;
        // level starts at 0, so the shift applies until the first down().
        this.offset = channelCount;
    }

    public MultiTypeHolder(Context context, XmlResourceParser asset) {
        this.kind = 6;
        delegate = new ArrayList();
        // Used as the default in getResourceId when the attribute is absent, so it stays -1.
        level = -1;
        TypedArray asset2 = context.obtainStyledAttributes(Xml.asAttributeSet(asset), androidx.constraintlayout.widget.R.styleable.State);
        int columnCount = asset2.getIndexCount();
        int i = 0;
        while (i < columnCount) {
            int index = asset2.getIndex(i);
            // These are positions within the State styleable, as reported by getIndex.
            if (index == 0) {
                offset = asset2.getResourceId(index, offset);
            } else if (index == 1) {
                level = asset2.getResourceId(index, level);
                String y = context.getResources().getResourceTypeName(level);
                String resourceName = context.getResources().getResourceName(level);
                if ("layout".equals(y)) {
                    ConstraintSet set = new ConstraintSet();
                    // Inflates with a null parent and clones its constraints into a set that lives
                    // only inside this block.
                    set.clone((ConstraintLayout) LayoutInflater.from(context).inflate(level, null));
                }
            }
            i++;
        }
        // Returns the TypedArray to the system; it must not be read after this call.
        asset2.recycle();
    }

    public MultiTypeHolder(View delegate) {
        this.kind = 0;
        // Used by ViewOffsetBehavior, which stores the view's top in offset and its left in level.
        this.delegate = delegate;
    }

    /**
     * Indices are shifted by offset only at the root (level 0), because nested children keep their
     * own indexing.
     */
    @Override
    public void insertTopDown(int index, Object y) {
        ((Applier) delegate).insertTopDown(index + (this.level == 0 ? this.offset : 0), y);
    }

    @Override
    public long getDurationNanos(AnimationVector instant, AnimationVector captureUptimeMs, AnimationVector index) {
        // Delay plus duration in nanoseconds: a 300 ms tween with a 50 ms delay gives 350,000,000.
        return (long) (this.level + this.offset) * 1000000L;
    }

    @Override
    public void down(Object y) {
        // Tracks depth so the index shift applies only at the root; it must be balanced by up().
        this.level++;
        ((Applier) delegate).down(y);
    }

    @Override
    public void reuse() {
        ((Applier) delegate).reuse();
    }

    @Override
    public void move(int columnCount, int duration, int i) {
        int i2;
        // Both the source and target positions get the same root shift, while the count is passed
        // through unchanged.
        if (this.level == 0) {
            i2 = this.offset;
        } else {
            i2 = 0;
        }
        ((Applier) delegate).move(columnCount + i2, duration + i2, i);
    }

    @Override
    public void remove(int index, int y) {
        ((Applier) delegate).remove(index + (this.level == 0 ? this.offset : 0), y);
    }

    @Override
    public int getDurationMillis() {
        return this.offset;
    }

    @Override
    public void apply(Function2 instant, Object contract) {
        ((Applier) delegate).apply(instant, contract);
    }

    @Override
    public void up() {
        // An unbalanced up() is reported before the decrement, which keeps depth from going
        // negative.
        if (this.level <= 0) {
            ComposerKt.composeImmediateRuntimeError("OffsetApplier up called with no corresponding down");
        }
        this.level--;
        ((Applier) delegate).up();
    }

    @Override
    public AnimationVector getValueFromNanos(long time, AnimationVector handle, AnimationVector context, AnimationVector y) {
        // Valid only for kind 5, the instance that holds the float tween.
        return ((VectorizedFloatAnimationSpec) delegate).getValueFromNanos(time, handle, context, y);
    }

    @Override
    public void insertBottomUp(int index, Object y) {
        ((Applier) delegate).insertBottomUp(index + (this.level == 0 ? this.offset : 0), y);
    }

    @Override
    public Object getCurrent() {
        return ((Applier) delegate).getCurrent();
    }

    @Override
    public AnimationVector getVelocityFromNanos(long time, AnimationVector compositionContext, AnimationVector snapshot, AnimationVector captureUptimeMs) {
        return ((VectorizedFloatAnimationSpec) delegate).getVelocityFromNanos(time, compositionContext, snapshot, captureUptimeMs);
    }

    @Override
    public int getDelayMillis() {
        return this.level;
    }

    @Override
    public int q() {
        int size = this.offset;
        // With varying sizes, each call consumes the next unsigned int, so calls must follow the
        // sample order.
        if (size == -1) {
            return ((ParsableByteArray) delegate).readUnsignedIntToInt();
        }
        return size;
    }

    public byte readByte(int row, int column) {
        // The column argument picks the outer array and the row argument picks the byte within it.
        return ((byte[][]) this.delegate)[column][row];
    }

    public void writeByte(int row, int column, int value) {
        ((byte[][]) this.delegate)[column][row] = (byte) value;
    }

    @Override
    public String toString() {
        StringBuilder sb;
        int i2;
        int i3;
        switch (this.kind) {
            case 2:
                // Each cell takes two characters; 2 rows of 3 columns reserve 2 * 2 * 3 + 2 = 14.
                sb = new StringBuilder((this.level * 2 * this.offset) + 2);
                i3 = 0;
                while (i3 < this.level) {
                    byte[] bArr = ((byte[][]) this.delegate)[i3];
                    i2 = 0;
                    while (i2 < this.offset) {
                        // 0 and 1 print as digits, and any other value prints as blank.
                        switch (bArr[i2]) {
                            case 0:
                                sb.append(" 0");
                                break;
                            case 1:
                                sb.append(" 1");
                                break;
                            default:
                                sb.append("  ");
                                break;
                        }
                        i2++;
                    }
                    sb.append('\n');
                    i3++;
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public DataSource createDataSource() {
        // Passes a null user agent, offset and level as the connect and read timeouts in
        // milliseconds, and delegate as the default request properties.
        return new DefaultHttpDataSource(null, this.offset, this.level, false, false, (HttpDataSource.RequestProperties) delegate, null, false);
    }

    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                // Kind 8 from this constructor holds 256 child holders, with both counters at
                // zero.
                this.delegate = new MultiTypeHolder[256];
                offset = 0;
                level = 0;
                return;
            default:
                this.delegate = new HttpDataSource.RequestProperties();
                // Gives 8000 ms connect and read timeouts to createDataSource.
                offset = 8000;
                level = 8000;
                return;
        }
    }
}
