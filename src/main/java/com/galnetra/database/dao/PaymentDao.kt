/*
 * Keeps payment rows: savePayment replaces a row with a conflicting key, getPayment maps the query
 * to a single Payment object, and clearPayment empties the whole table.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Payment

@Dao
interface PaymentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun savePayment(payment: Payment)

    @Query("SELECT * FROM payment")
    fun getPayment(): Payment

    @Query("DELETE FROM payment")
    fun clearPayment()
}
