package g

/** Title ([d]) and message ([f]) of a C2.e_2 dialog. */
class b_2 {
    var d: CharSequence? = null
    var f: CharSequence? = null
}
