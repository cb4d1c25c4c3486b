/*
 * Saves specifications in bulk and reads only those whose level column equals the given string
 * exactly, while clearSpecifications removes the rows of every level, not just one.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Specification

@Dao
interface SpecificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSpecification(specificationList: List<Specification>)

    @Query("SELECT * FROM specification WHERE level = :level")
    fun getSpecifications(level: String): List<Specification>

    @Query("DELETE FROM specification")
    fun clearSpecifications()
}
