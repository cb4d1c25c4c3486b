// Stand-in for the Firestore ktx extension (not served by any registry here):
// `Firebase.firestore` gives the FirebaseFirestore stand-in backed by the local stub server.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.instance
