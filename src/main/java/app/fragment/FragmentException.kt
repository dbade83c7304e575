/*
 * Unchecked abstract exception base that carries the Fragment the error concerns; @JvmField
 * exposes it to Java as a plain field.
 */
package app.fragment

import androidx.fragment.app.Fragment

abstract class FragmentException(
    @JvmField public val fragment: Fragment,
    message: String?
) : RuntimeException(message)
