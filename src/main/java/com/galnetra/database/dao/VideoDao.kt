/*
 * Stores videos one at a time and reads them by the pair of course and sub-course ids; deleteVideo
 * removes the row whose primary key matches the given object.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.Video

@Dao
interface VideoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveVideo(video: Video)

    @Query("SELECT * FROM video WHERE course_id = :courseId AND sub_course_id = :subCourseId")
    fun getVideo(
        courseId: Int,
        subCourseId: Int
    ): List<Video>

    @Delete
    fun deleteVideo(video: Video)

    /**
     * Counts exactly the rows that getVideo would return for the same pair of ids, without loading
     * them.
     */
    @Query("SELECT COUNT(*) FROM video WHERE course_id = :courseId AND sub_course_id=:subCourseId")
    fun getVideoCountByCourse(
        courseId: Int,
        subCourseId: Int
    ): Int
}
