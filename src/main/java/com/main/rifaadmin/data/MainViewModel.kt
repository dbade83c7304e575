/*
 * Keeps the current user and dashboard data in LiveData that screens observe, while only this
 * class can write the mutable backing fields through its setters and update functions. All writes
 * assign value directly, so they must run on the main thread.
 */
package com.main.rifaadmin.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    private val _dashboardData = MutableLiveData<DashboardData>()
    val dashboardData: LiveData<DashboardData> = _dashboardData

    fun setDashboardData(data: DashboardData?) {
        _dashboardData.value = data
    }

    fun setUser(user: User?) {
        _user.value = user
    }

    /**
     * The receiver is nullable, so the lambda must handle the case where no dashboard data is set
     * yet; whatever it returns is always published.
     */
    fun updateDashboardData(update: DashboardData?.() -> DashboardData) {
        _dashboardData.value = _dashboardData.value.update()
    }

    // Applies the changes to a copy and publishes it only if something changed
    fun updateUser(user: User.() -> Unit) {
        // If no user has been set, this does nothing and the lambda never runs.
        _user.value?.let {
            // Running the lambda on a copy leaves the current value unchanged, so the check below
            // still has the old state to compare against.
            val updatedUser = it.copy().apply(user)
            if (updatedUser != it) {
                _user.value = updatedUser
            }
        }
    }
}
