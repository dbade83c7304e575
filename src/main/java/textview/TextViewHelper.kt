package textview

import android.widget.TextView

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** Holds the TextView of DelegatingWrapper kind 2. */
class TextViewHelper(val view: TextView)
