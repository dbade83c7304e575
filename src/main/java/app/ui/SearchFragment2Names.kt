package app.ui

import androidx.fragment.app.Fragment

/** A parent screen that hosts child screens in its own container (ExpensesFragment's old add flow). */
interface Navigator {
    val containerId: Int
}

/** The screen that old add flow would open; the expenses header now goes back instead. */
class Add2Fragment : Fragment()
