/*
 * Holds process-wide mutable state in a companion object that the activities share, such as the
 * supporter flag, user fields, messages and the content host.
 */
package com.galnetra

import android.app.Application
import com.galnetra.dto.AppStatus
import com.galnetra.dto.SystemMessage

class GlobalData : Application() {
    companion object {
        /**
         * Reading this before it has been assigned throws UninitializedPropertyAccessException.
         */
        lateinit var appStatus: AppStatus
        /**
         * The content host; the "galnetra.server" system property points it at another server.
         */
        var baseUrl: String = System.getProperty("galnetra.server", "https://raw.githubusercontent.com/example-user/example-repo/main/")
        /**
         * BookActivity reads this flag to skip ads and to use the local book database.
         */
        var isSupporter: Boolean = false
        var level: Int = 0
        var userName: String = ""
        var userExpireDate: String = ""
        var userAccessKey: String = ""
        var isUnicode: Boolean = true
        var messageList: List<SystemMessage> = emptyList()
    }
}
