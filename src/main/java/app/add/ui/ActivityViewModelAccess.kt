package app.add.ui

import androidx.activity.ComponentActivity

// The getter-call forms DefaultFactoryGetter and ViewModelSource use for the activity's view-model
// store, factory and creation extras (Kotlin properties in current androidx.activity).
fun ComponentActivity.getViewModelStore() = viewModelStore
fun ComponentActivity.getDefaultViewModelProviderFactory() = defaultViewModelProviderFactory
fun ComponentActivity.getDefaultViewModelCreationExtras() = defaultViewModelCreationExtras
