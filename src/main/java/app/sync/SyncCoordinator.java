package app.sync;

import config.SyncConfig;
import provider.SyncListener;
import provider.SyncProvider;
import provider.SyncValue;
import registry.SyncRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges three providers to any number of listeners. Every provider update is forwarded to all
 * listeners added through addListener.
 */
public final class SyncCoordinator implements SyncObserver, SyncListener {
    public final ArrayList listeners;
    public final boolean enabled;
    public final int retryCount;
    public final SyncValue first;
    public final SyncValue second;
    public final SyncValue third;

    public SyncCoordinator(SyncRegistry registry, SyncConfig config) {
        super();
        this.listeners = new ArrayList();
        this.enabled = config.enabled;
        this.retryCount = config.retryCount;
        final SyncProvider firstProvider = config.firstSource.get();
        // Each provider must also be a SyncValue, or construction fails with ClassCastException.
        this.first = (SyncValue) firstProvider;
        final SyncProvider secondProvider = config.secondSource.get();
        this.second = (SyncValue) secondProvider;
        final SyncProvider thirdProvider = config.thirdSource.get();
        this.third = (SyncValue) thirdProvider;
        registry.track(firstProvider);
        registry.track(secondProvider);
        registry.track(thirdProvider);
        // Registering here is what makes provider updates reach onUpdate.
        firstProvider.addListener(this);
        secondProvider.addListener(this);
        thirdProvider.addListener(this);
    }

    @Override
    public final void onUpdate() {
        int index = 0;

        while (true) {
            final ArrayList list = this.listeners;
            // The size is read again on every pass, so a listener added during dispatch is still
            // called in the same pass.
            if (index >= list.size()) {
                return;
            }
            final SyncListener listener = (SyncListener) list.get(index);
            listener.onUpdate();
            ++index;
        }
    }

    public final void addListener(SyncListener listener) {
        this.listeners.add(listener);
    }

    /**
     * List changes are ignored; only onUpdate is forwarded.
     */
    @Override
    public final void onChanged(List list, List list2) {
    }
}
