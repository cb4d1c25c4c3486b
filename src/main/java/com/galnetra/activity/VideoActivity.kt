/*
 * Lists video courses, opens CourseListActivity for the one tapped and logs the tap to Firebase
 * Analytics. Non-supporters always fetch from the network. Supporters fetch online when
 * Util.checkConnection reports a connection and otherwise read stored courses from the local
 * database. Both course requests end in onCourseListFailed on any error, and all network and
 * database work is queued on one single-thread executor, with view changes posted through
 * runOnUiThread. onResume reloads for supporters, so at first launch a supporter's list is
 * requested from both onCreate and onResume.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.CourseAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityVideoBinding
import com.galnetra.dto.Course
import com.galnetra.listener.CourseClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import es.dmoral.toasty.Toasty
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class VideoActivity : AppCompatActivity(), CourseClick {

    internal lateinit var binding: ActivityVideoBinding
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Created at field initialisation with this activity as its CourseClick listener; internal,
     * like binding, so code elsewhere in the module can reach it.
     */
    internal val courseAdapter = CourseAdapter(this)
    private val executor = Executors.newSingleThreadExecutor()
    private val retrofit by lazy {
        RetrofitFactory.instance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = Firebase.analytics

        binding.rcCategory.adapter = courseAdapter

        // Only supporters may fall back to the downloaded courses when offline
        if (GlobalData.isSupporter) {
            getCourseList()
        } else {
            getCourseListOnline()
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getCourseList() {
        if (Util.checkConnection(this)) {
            getCourseListOnline()
        } else {
            getCourseListOffline()
        }
    }

    private fun getCourseListOnline() {
        executor.execute {
            val api = retrofit.create(CGApi::class.java)
            // Supporters above level 1 get the premium course list
            if (GlobalData.isSupporter && GlobalData.level > 1) {
                api.getPremiumCourses().enqueue(object : Callback<List<Course>> {
                    override fun onResponse(
                        call: Call<List<Course>>,
                        response: Response<List<Course>>
                    ) {
                        // A non-2xx reply is routed into onFailure as an HttpException, so it
                        // reaches the same fallback as a transport error.
                        if (response.isSuccessful) {
                            runOnUiThread {
                                binding.loading.visibility = View.GONE
                                courseAdapter.setCourseList(response.body()!!)
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<List<Course>>, t: Throwable) {
                        onCourseListFailed()
                    }

                })
            } else {
                api.getCourses().enqueue(object : Callback<List<Course>> {
                    override fun onResponse(
                        call: Call<List<Course>>,
                        response: Response<List<Course>>
                    ) {
                        if (response.isSuccessful) {
                            runOnUiThread {
                                binding.loading.visibility = View.GONE
                                courseAdapter.setCourseList(response.body()!!)
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<List<Course>>, t: Throwable) {
                        onCourseListFailed()
                    }

                })
            }
        }
    }

    /** Either course list request failed: supporters get the stored courses, others a connection error. */
    private fun onCourseListFailed() {
        runOnUiThread {
            if (GlobalData.isSupporter) getCourseListOffline() else {
                binding.loading.visibility = View.GONE
                // Non-supporters get only a toast; apart from hiding the loading indicator, the
                // course views are left as they were.
                Toasty.error(this, "Connection Error", Toasty.LENGTH_SHORT).show()
            }
        }
    }

    private fun getCourseListOffline() {
        executor.execute {
            // The read runs on the executor thread; only the view changes go to the UI thread.
            val courses = DatabaseProvider.instance(this).courseDao().getCourses()
            runOnUiThread {
                // With no stored courses, the course group is swapped for the no-download group.
                if (courses.isEmpty()) {
                    binding.gpCourse.visibility = View.GONE
                    binding.gpNoDownload.visibility = View.VISIBLE
                    binding.loading.visibility = View.GONE
                } else {
                    binding.loading.visibility = View.GONE
                    courseAdapter.setCourseList(courses)
                }
            }
        }
    }

    override fun courseOnClick(course: Course) {
        val intent = Intent(this, CourseListActivity::class.java)
        intent.putExtra("course", course)
        startActivity(intent)

        val bundle = Bundle()
        // The "course_id" parameter carries the course title, not a separate identifier.
        bundle.putString("course_id", course.title)
        firebaseAnalytics.logEvent("course_report", bundle)
    }

    override fun onResume() {
        super.onResume()
        // Non-supporters load only once, from onCreate; supporters reload each time the screen
        // returns to the foreground, re-reading the database when offline.
        if (GlobalData.isSupporter) {
            getCourseList()
        }
    }
}
