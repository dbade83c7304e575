/*
 * Overridable hooks for text-field end icons. The base methods do nothing, so any behaviour comes
 * only from subclasses.
 */
package app.textfield

import android.widget.EditText

// Material's text-field end-icon delegates, as ClickHandler kinds 12-14 call them.

/** The clear-text end icon: the field it clears and the refresh of the icon's state. */
open class ClearTextHandler(var editText: EditText?) {
    open fun refreshState() {}
}

/** An end icon whose click is handed to onIconClicked. */
open class IconClickHandler {
    /**
     * Does nothing unless overridden, so by default a click reaches no code.
     */
    open fun onIconClicked() {}
}

/** The password-toggle end icon: the field it masks and the refresh of the icon's state. */
open class PasswordToggleHandler(var editText: EditText?) {
    open fun refreshState() {}
}
