/*
 * Manages sub-course rows scoped to a course_id: it saves single rows, lists them per course,
 * checks existence, deletes per course or one at a time, and counts the incomplete ones.
 */
package com.galnetra.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galnetra.dto.SubCourse

@Dao
interface SubCourseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveSubCourse(subCourse: SubCourse)

    @Query("SELECT * FROM sub_course WHERE course_id = :courseId")
    fun getSubCourses(courseId: Int): List<SubCourse>

    /**
     * Returns the number of matching rows, so zero means the sub-course does not exist under that
     * course.
     */
    @Query("SELECT COUNT(*) FROM sub_course WHERE course_id = :courseId AND id = :subCourseId")
    fun checkSubCourseExistence(
        courseId: Int,
        subCourseId: Int
    ): Int

    @Query("DELETE FROM sub_course WHERE course_id = :courseId")
    fun clearSubCourses(courseId: Int)

    @Query("DELETE FROM sub_course WHERE course_id = :courseId AND id = :subCourseId")
    fun deleteSubCourse(
        courseId: Int,
        subCourseId: Int
    )

    /**
     * Counts the rows whose complete column is 0; a result of 0 means either that every sub-course
     * of the course is complete or that the course has none.
     */
    @Query("SELECT COUNT(*) FROM sub_course WHERE course_id = :courseId AND complete=0")
    fun checkRemainingSubCourse(courseId: Int): Int
}
