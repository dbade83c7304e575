package config

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** Builder of a capture request's options (Camera2ImplConfig.Builder). */
class OptionsBuilder
