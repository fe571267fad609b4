package handler

import android.os.Handler

/** Holds the main-thread Handler that HandlerCompat creates ahead of first use. */
class HandlerHolder(val handler: Handler)
