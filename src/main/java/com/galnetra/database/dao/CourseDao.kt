/*
 * Stores courses with replace-on-conflict, returns all of them with the highest id first, so newer
 * ids appear at the top, and deletes one course by its primary key.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Course

@Dao
interface CourseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCourse(course: Course)

    @Query("SELECT * FROM course ORDER BY id DESC")
    fun getCourses(): List<Course>

    @Delete
    fun deleteCourse(course: Course)
}
