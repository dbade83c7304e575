package app.store

/** DetailFragment's name for the app's one preferences holder (app.container.AppContainer). */
object AppContainer {
    val instance get() = app.container.AppContainer.preferences
}
