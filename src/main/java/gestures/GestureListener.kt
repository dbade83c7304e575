package gestures

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** PhotoView's gesture listener (drag, fling, scale). */
interface GestureListener
