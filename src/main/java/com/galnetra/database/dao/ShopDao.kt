/*
 * Batch-saves shops, then reads or clears them per shop_type_id, with reads in ascending id order;
 * clearing one type leaves the shops of other types untouched, so refreshing one type affects only
 * that type.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Shop

@Dao
interface ShopDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveShops(shops: List<Shop>)

    @Query("SELECT * FROM shop WHERE shop_type_id = :shopTypeId ORDER BY id ASC")
    fun getShops(shopTypeId: Int): List<Shop>

    @Query("DELETE FROM shop WHERE shop_type_id = :shopTypeId")
    fun clearShops(shopTypeId: Int)
}
