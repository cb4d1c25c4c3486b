// Stand-in for Cloud Firestore (not served by any registry here): a collection lives on the
// local stub server (GET/POST <galnetra.server>firestore/<collection>, default
// http://127.0.0.1:8080/), so what the app adds is what it later reads. Documents travel as
// JSON objects and are mapped to classes with Gson.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String): CollectionReference = CollectionReference(collectionPath)

    internal companion object {
        val instance = FirebaseFirestore()
        val gson = Gson()

        fun collectionUrl(path: String): URL {
            var base = System.getProperty("galnetra.server", "http://127.0.0.1:8080/")!!
            if (!base.endsWith("/")) base += "/"
            return URL(base + "firestore/" + path)
        }

        /** One HTTP exchange; a status outside 2xx is a failure. */
        fun exchange(url: URL, method: String, body: String?): String {
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.requestMethod = method
                connection.connectTimeout = 15000
                connection.readTimeout = 20000
                if (body != null) {
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
                }
                val code = connection.responseCode
                if (code !in 200..299) {
                    throw IOException("$method $url answered $code ${connection.responseMessage}")
                }
                return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
            } finally {
                connection.disconnect()
            }
        }
    }
}

class CollectionReference internal constructor(private val path: String) {

    fun get(): Task<QuerySnapshot> = Task.runAsync {
        val text = FirebaseFirestore.exchange(FirebaseFirestore.collectionUrl(path), "GET", null)
        QuerySnapshot(JsonParser.parseString(text).asJsonArray.map { QueryDocumentSnapshot(it.asJsonObject) })
    }

    fun add(data: Any): Task<DocumentReference> = Task.runAsync {
        val text = FirebaseFirestore.exchange(
            FirebaseFirestore.collectionUrl(path), "POST", FirebaseFirestore.gson.toJson(data)
        )
        DocumentReference(JsonParser.parseString(text).asJsonObject.get("id").asString)
    }
}

class QuerySnapshot internal constructor(private val documents: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {

    override fun iterator(): Iterator<QueryDocumentSnapshot> = documents.iterator()
}

class QueryDocumentSnapshot internal constructor(private val json: JsonObject) {

    fun <T> toObject(valueType: Class<T>): T = FirebaseFirestore.gson.fromJson(json, valueType)
}

class DocumentReference internal constructor(val id: String)
