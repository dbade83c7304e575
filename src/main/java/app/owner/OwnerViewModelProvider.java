package app.owner;

import androidx.lifecycle.LifecycleOwner;

/**
 * Implementers are lifecycle owners that also expose an OwnerViewModel.
 */
public interface OwnerViewModelProvider extends LifecycleOwner {
    OwnerViewModel getViewModel();
}
