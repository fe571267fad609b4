package a9;

import android.os.Build;

import b9.c_2;
import b9.f_2;
import b9.g_2;

public final class e_2 implements d_2 {
    public final f_2 b;

    public e_2() {
        f_2 statsPublisher;
        // API level 34 and above take g_2.b; every older release falls back to c_2.f. The field is
        // final, so the choice is made once per instance.
        if (Build.VERSION.SDK_INT >= 34) {
            statsPublisher = g_2.b;
        } else {
            statsPublisher = c_2.f;
        }
        this.b = statsPublisher;
        l9.g_2.j(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }
}
