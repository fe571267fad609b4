package app.scope;

import he.d0_2;
import he.n0_2;
import he.v1_2;

import l9.c_2;

import oe.d_2;
import oe.e_2;

public abstract class AppScope {
    public static final me.c_2 scope;

    static {
        v1_2 job = d0_2.b();
        e_2 dispatcher = n0_2.a;
        // A single shared scope, built once from a new job combined with d_2.r.
        scope = d0_2.a(c_2.H(job, d_2.r));
    }
}
