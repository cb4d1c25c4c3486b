/*
 * Declares the Retrofit endpoints the app reads and writes. Each method maps to a relative path,
 * which is resolved against the base URL of whichever Retrofit instance creates this interface.
 * Each returns a Call whose JSON body is parsed into the DTO type by that instance's converter. No
 * request is sent until the caller runs execute() or enqueue(), and each Call runs only once, so a
 * retry needs clone(). Several groups work in two steps: a list call comes first, and an id is
 * then placed in a path parameter of the next request.
 */
package com.galnetra.network

import com.galnetra.dto.AppStatus
import com.galnetra.dto.AvailableInfo
import com.galnetra.dto.Ban
import com.galnetra.dto.Banner
import com.galnetra.dto.Book
import com.galnetra.dto.BuyGuide
import com.galnetra.dto.Changelog
import com.galnetra.dto.Course
import com.galnetra.dto.DailyLimit
import com.galnetra.dto.DownloadDate
import com.galnetra.dto.Feedback
import com.galnetra.dto.Limit
import com.galnetra.dto.Question
import com.galnetra.dto.QuestionAndAnswer
import com.galnetra.dto.QuestionType
import com.galnetra.dto.Quiz
import com.galnetra.dto.QuizType
import com.galnetra.dto.Shop
import com.galnetra.dto.ShopType
import com.galnetra.dto.Shortcut
import com.galnetra.dto.ShortcutType
import com.galnetra.dto.Social
import com.galnetra.dto.SubCourse
import com.galnetra.dto.Supporter
import com.galnetra.dto.SupporterFunction
import com.galnetra.dto.SupporterPrice
import com.galnetra.dto.SystemMessage
import com.galnetra.dto.Video

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CGApi {

    @GET("daily-limit")
    fun getDailyLimit(): Call<DailyLimit>

    @GET("app-status")
    fun getAppStatus(): Call<AppStatus>

    @GET("pricing")
    fun getPricing() : Call<SupporterPrice>

    /**
     * The List-returning calls expect a JSON array in the body; a single object fails to parse.
     */
    @GET("socials")
    fun getSocials() : Call<List<Social>>

    @GET("available-count")
    fun getAvailableCount() : Call<AvailableInfo>

    @GET("buy-guide")
    fun getBuyGuide() : Call<BuyGuide>

    /**
     * All three writes POST to the same exec path and differ only in their query string and body
     * type. Call<Void> discards any response body, so success must be judged from the Response
     * status code.
     */
    @POST("exec")
    fun saveFeedback(@Query("type") type:String, @Body feedback: Feedback) : Call<Void>

    @POST("exec")
    fun saveLimit(@Query("type") type:String, @Body limit: Limit) : Call<Void>

    /**
     * The string is sent under the query key ban, not type, so a value of x yields exec?ban=x.
     */
    @POST("exec")
    fun saveBan(@Query("ban") type:String, @Body ban: Ban) : Call<Void>

    @GET("typing/paragraphs")
    fun getTypingParagraphs(): Call<List<String>>

    @GET("typing/mm-words")
    fun getMMWords(): Call<List<String>>

    @GET("typing/mm-characters")
    fun getMMCharacters(): Call<List<String>>

    @GET("typing/z-mm-words")
    fun getZMMWords(): Call<List<String>>

    /**
     * This is the generic form of the fixed typing routes, so passing paragraphs hits the same
     * path as getTypingParagraphs. The value is URL-encoded, so a slash becomes %2F rather than a
     * new path segment.
     */
    @GET("typing/{type}")
    fun getTypingWords(@Path("type") type:String): Call<List<String>>

    @GET("members")
    fun getSupporters(): Call<List<Supporter>>

    @GET("supporter-functions")
    fun getSupporterFunctions(): Call<List<SupporterFunction>>


    @GET("banner")
    fun getBannerList(): Call<List<Banner>>

    @GET("changelog")
    fun getChangeLog(): Call<List<Changelog>>

    ///////////////////////////////// Shop /////////////////////////////////
    @GET("shops/shop-type")
    fun getShopTypes(): Call<List<ShopType>>

    /**
     * The value fills the {shop-id} segment, so 3 yields shops/3; passing shop-type produces the
     * same URL as getShopTypes.
     */
    @GET("shops/{shop-id}")
    fun getShops(@Path("shop-id") shopId: String): Call<List<Shop>>

    ///////////////////////////////// Shortcut /////////////////////////////////
    @GET("shortcuts/shortcuts")
    fun getShortcutTypes(): Call<List<ShortcutType>>

    /**
     * Passing shortcuts as the id produces the same URL as getShortcutTypes.
     */
    @GET("shortcuts/{shortcut_id}")
    fun getShortcuts(@Path("shortcut_id") shortcutId: String): Call<List<Shortcut>>

    ///////////////////////////////// Question /////////////////////////////////
    @GET("questions/questions-type")
    fun getQuestionTypes(): Call<List<QuestionType>>

    /**
     * There are two path levels: type id 5 gives questions/5/questions.
     */
    @GET("questions/{questionTypeId}/questions")
    fun getQuestions(@Path("questionTypeId") questionTypeId: String): Call<List<Question>>

    /**
     * Both ids are required: type 5 and question 12 give questions/5/12, parsed as one
     * QuestionAndAnswer rather than a list.
     */
    @GET("questions/{questionTypeId}/{questionId}")
    fun getQuestionDetail(@Path("questionTypeId") questionTypeId: String,@Path("questionId") questionId: String): Call<QuestionAndAnswer>

    ///////////////////////////////// Quiz /////////////////////////////////
    @GET("quizzes/quizzes")
    fun getQuizTypes(): Call<List<QuizType>>

    /**
     * Quiz id 7 gives quizzes/7; passing quizzes matches the getQuizTypes URL.
     */
    @GET("quizzes/{quiz_id}")
    fun getQuiz(@Path("quiz_id") quizId: String): Call<List<Quiz>>

    ///////////////////////////////// Book /////////////////////////////////
    @GET("books")
    fun getBooks(): Call<List<Book>>

    ///////////////////////////////// PreBook /////////////////////////////////
    @GET("pre-books")
    fun getPremiumBooks(): Call<List<Book>>

    ///////////////////////////////// System Message /////////////////////////////////
    @GET("messages")
    fun getSystemMessages(): Call<List<SystemMessage>>

    ///////////////////////////////// Ban /////////////////////////////////
    @GET("ban")
    fun getBanList(): Call<List<Ban>>

    ///////////////////////////////// Course /////////////////////////////////
    @GET("courses/courses")
    fun getCourses(): Call<List<Course>>

    /**
     * Course 4 yields courses/4/course-list; getVideos takes the same course id plus a sub-course
     * id.
     */
    @GET("courses/{courseId}/course-list")
    fun getSubCourses(@Path("courseId") courseId: String): Call<List<SubCourse>>

    /**
     * Course 4 with sub-course 2 gives courses/4/2.
     */
    @GET("courses/{courseId}/{subCourseId}")
    fun getVideos(@Path("courseId") courseId: String,@Path("subCourseId") subCourseId: String): Call<List<Video>>

    ///////////////////////////////// Premium Course /////////////////////////////////
    @GET("pre-courses/mm/{courseId}/course-list")
    fun getPremiumSubCourses(@Path("courseId") courseId: String): Call<List<SubCourse>>

    /**
     * This has the same shape as getVideos under the pre-courses/mm prefix, so course 4 with
     * sub-course 2 gives pre-courses/mm/4/2.
     */
    @GET("pre-courses/mm/{courseId}/{subCourseId}")
    fun getPremiumVideos(@Path("courseId") courseId: String,@Path("subCourseId") subCourseId: String): Call<List<Video>>

    @GET("pre-courses/mm/courses")
    fun getPremiumCourses(): Call<List<Course>>

    ///////////////////////////////// DownloadDate /////////////////////////////////
    @GET("v2.1/get-time-zone")
    fun getCurrentDate(@Query("key") key: String, @Query("format") format: String, @Query("by") by: String, @Query("zone") zone: String): Call<DownloadDate>
}
