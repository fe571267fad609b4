package app.home.feed2;

import kd.f0_2;
import app.media.d_2;
import app.media.h;
import app.media.i1_2;
import yd.c_2;
import yd.e_2;

/**
 * Kind 0 forwards a Long with a null second argument. Other kinds forward two values read through
 * holder p1.
 */
public final class ValueForwarder implements c_2 {
    public final int kind;
    public final e_2 callback;

    public ValueForwarder(int kind, e_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0 -> {
                final Long it = (Long) p1;
                // Unboxing makes a null p1 throw before the callback runs.
                it.longValue();
                callback.invoke(it, null);
            }
            default -> {
                final i1_2 key = d_2.k;
                final h holder = (h) p1;
                final Object rating = holder.e.getValue();
                final Object owner = key.b.invoke(holder.f);
                callback.invoke(rating, owner);
            }
        }
        return f0_2.a;
    }
}
