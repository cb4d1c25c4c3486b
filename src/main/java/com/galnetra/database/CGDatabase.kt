/*
 * Declares the Room database that owns every table of the app: the entity list fixes the schema,
 * version 18 tags it, and each abstract accessor hands out the DAO for one group of tables. Room
 * generates the concrete subclass at build time, and DatabaseProvider builds one instance in the
 * file galnetra.db and caches it, so all DAOs share one database. The DAO methods are plain
 * blocking functions, and the builder does not allow main-thread queries, so Room rejects calls
 * made on the main thread.
 */
package com.galnetra.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.galnetra.database.dao.BookDao
import com.galnetra.database.dao.CourseDao
import com.galnetra.database.dao.DownloadDao
import com.galnetra.database.dao.PaymentDao
import com.galnetra.database.dao.PlayDao
import com.galnetra.database.dao.QuestionAnswerDao
import com.galnetra.database.dao.QuestionDao
import com.galnetra.database.dao.QuestionTypeDao
import com.galnetra.database.dao.QuizDao
import com.galnetra.database.dao.QuizTypeDao
import com.galnetra.database.dao.ShopDao
import com.galnetra.database.dao.ShopTypeDao
import com.galnetra.database.dao.ShortcutDao
import com.galnetra.database.dao.ShortcutTypeDao
import com.galnetra.database.dao.SpecificationDao
import com.galnetra.database.dao.SubCourseDao
import com.galnetra.database.dao.TypingDao
import com.galnetra.database.dao.UsageDao
import com.galnetra.database.dao.VideoDao
import com.galnetra.dto.Answer
import com.galnetra.dto.Book
import com.galnetra.dto.Course
import com.galnetra.dto.DownloadDate
import com.galnetra.dto.Payment
import com.galnetra.dto.PlayDate
import com.galnetra.dto.Question
import com.galnetra.dto.QuestionQuiz
import com.galnetra.dto.QuestionType
import com.galnetra.dto.Quiz
import com.galnetra.dto.QuizType
import com.galnetra.dto.Shop
import com.galnetra.dto.ShopType
import com.galnetra.dto.Shortcut
import com.galnetra.dto.ShortcutType
import com.galnetra.dto.Specification
import com.galnetra.dto.SubCourse
import com.galnetra.dto.Typing
import com.galnetra.dto.Usage
import com.galnetra.dto.Video

/**
 * Every entity listed here gets its own table. No exported schemas ship for older versions, so no
 * AutoMigration is listed: on a version change the provider's destructive fallback wipes the data.
 */
@Database(
    entities = [Book::class, Course::class, SubCourse::class, Video::class, Question::class, Usage::class, QuizType::class, Quiz::class, ShortcutType::class, Shortcut::class, Payment::class, QuestionType::class, Answer::class, Typing::class, QuestionQuiz::class, PlayDate::class, Specification::class, ShopType::class, Shop::class, DownloadDate::class],
    version = 18
)
/**
 * Any change to the entities list or to an entity's columns must come with a higher version
 * number; otherwise Room throws when it opens the database, because the stored schema identity no
 * longer matches.
 */
abstract class CGDatabase : RoomDatabase() {
    abstract fun bookDao(): BookDao

    abstract fun courseDao(): CourseDao

    abstract fun subCourseDao(): SubCourseDao

    abstract fun videoDao(): VideoDao

    abstract fun questionDao(): QuestionDao

    abstract fun usageDao(): UsageDao

    abstract fun quizTypeDao(): QuizTypeDao

    abstract fun quizDao(): QuizDao

    abstract fun shortcutTypeDao(): ShortcutTypeDao

    abstract fun shortcutDao(): ShortcutDao

    abstract fun paymentDao(): PaymentDao

    abstract fun questionTypeDao(): QuestionTypeDao

    /**
     * Serves the Answer entity, whose rows live in the answer table.
     */
    abstract fun questionAnswerDao(): QuestionAnswerDao

    abstract fun typingDao(): TypingDao

    /**
     * playDao and downloadDao serve the PlayDate and DownloadDate rows, and each counts its rows
     * per date string.
     */
    abstract fun playDao(): PlayDao

    abstract fun specificationDao(): SpecificationDao

    abstract fun shopTypeDao(): ShopTypeDao

    abstract fun shopDao(): ShopDao

    abstract fun downloadDao(): DownloadDao
}
