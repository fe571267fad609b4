/*
 * A no-argument supplier that returns Boolean.TRUE whatever its kind. INSTANCE and ALTERNATE are
 * shared instances built with kinds 0 and 1.
 */
package app.account.ui;

import kotlin.jvm.functions.Function0;

public final class TrueSupplier implements Function0 {
    public final int kind;

    public TrueSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                return Boolean.TRUE;
            }
            case 0: {
                return Boolean.TRUE;
            }
        }
    }

    public static final TrueSupplier INSTANCE = new TrueSupplier(0);
    public static final TrueSupplier ALTERNATE = new TrueSupplier(1);
}
