package app.wrap

/** ContentInfoCompat's payload on API 31 (as androidx's ContentInfoCompat.Compat31Impl): the platform ContentInfo. */
class Compat31Impl(val contentInfo: android.view.ContentInfo)
