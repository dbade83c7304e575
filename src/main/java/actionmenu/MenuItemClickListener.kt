package actionmenu

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** A toolbar menu-item listener (appcompat); DelegatingWrapper's menu callback is one. */
interface MenuItemClickListener
