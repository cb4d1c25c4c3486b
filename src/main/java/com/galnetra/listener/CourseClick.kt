/*
 * Callback that receives the Course the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.Course

interface CourseClick {
    fun courseOnClick(course: Course)
}
