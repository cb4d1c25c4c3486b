/*
 * Saves shop types in bulk, lists them by ascending id, and deletes all of them at once; the shops
 * for each type are stored separately and reached through ShopDao.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.ShopType

@Dao
interface ShopTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveShopTypes(shopTypes: List<ShopType>)

    @Query("SELECT * FROM shop_type ORDER BY id ASC")
    fun getShopTypes(): List<ShopType>

    @Query("DELETE FROM shop_type")
    fun clearShopTypes()
}
