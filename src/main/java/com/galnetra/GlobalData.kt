package com.galnetra

import android.app.Application
import com.galnetra.dto.AppStatus
import com.galnetra.dto.SystemMessage

class GlobalData : Application() {
    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var appStatus: AppStatus
        /**
         * When true, BookActivity skips ads and keeps a local book store.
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
