// Stand-in for the Firebase ktx entry point (not served by any registry here): the receiver
// object of the `Firebase.analytics` and `Firebase.firestore` extension properties.
package com.google.firebase.ktx

object Firebase
