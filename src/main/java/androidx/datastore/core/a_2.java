package androidx.datastore.core;

import functions.CoroutineBlock;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class a_2 implements DisposableHandle {
    public final int e;
    public final Object x, y;
    public a_2(int kind, Object first, Object second) { this.e = kind; this.x = first; this.y = second; }

    /**
     * Kind 0 casts x to String and y to CoroutineBlock; any other kind casts x to HandlerContext
     * and y to Runnable.
     */
    @Override public final void dispose() {
        switch (e) {
            case 0 -> MulticastFileObserver.Companion.a((String) x, (CoroutineBlock) y);
            default -> HandlerContext.p((HandlerContext) x, (Runnable) y);
        }
    }
}
