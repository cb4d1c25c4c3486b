/*
 * Callback that receives the SubCourse the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.SubCourse

interface SubCourseClick {
    fun subCourseOnClick(subCourse: SubCourse)
}
