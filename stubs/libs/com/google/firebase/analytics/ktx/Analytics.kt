// Stand-in for the Firebase Analytics ktx extension (not served by any registry here):
// `Firebase.analytics` gives the one FirebaseAnalytics of the process.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
