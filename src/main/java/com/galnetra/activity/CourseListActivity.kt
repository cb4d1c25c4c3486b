/*
 * Shows the sub-courses of the Course passed in the "course" intent extra, from the network or,
 * for supporters, from the local database. onCreate reads the course, attaches the adapter and
 * picks a path. Supporters go through getSubCourseList, which chooses online or offline by
 * connectivity; everyone else always goes online. Online requests run on the single-thread
 * executor, pick the premium or regular endpoint by the isSupporter and level > 1 test, and hand
 * results to the adapter on the UI thread. Failures go to onSubCourseListFailed, which falls back
 * to the stored list for supporters. Tapping a row opens a course screen chosen by the same test.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.SubCourseAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityCourseListBinding
import com.galnetra.dto.Course
import com.galnetra.dto.SubCourse
import com.galnetra.listener.SubCourseClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import es.dmoral.toasty.Toasty
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.Executors

class CourseListActivity : AppCompatActivity(), SubCourseClick {

    lateinit var binding: ActivityCourseListBinding
    private lateinit var course: Course
    lateinit var subCourseAdapter: SubCourseAdapter
    private val executor = Executors.newSingleThreadExecutor()
    private val retrofit by lazy { RetrofitFactory.instance() }
    private var thumbnail = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The caller must supply the "course" extra; without it the non-null assertion throws and
        // the screen never opens.
        course = intent.getParcelableExtra("course")!!
        binding.tvTitle.text = course.title
        thumbnail = course.thumbnail
        // The same thumbnail is forwarded with every sub-course tap, so the adapter and the next
        // screen show one image.
        subCourseAdapter = SubCourseAdapter(thumbnail, this)
        binding.rcCourseList.adapter = subCourseAdapter
        if (GlobalData.isSupporter) {
            getSubCourseList()
        } else {
            getSubCourseListOnline()
        }
        binding.back.setOnClickListener { onBackPressed() }
    }

    private fun getSubCourseList() {
        if (Util.checkConnection(this)) {
            getSubCourseListOnline()
        } else {
            getSubCourseListOffline()
        }
    }

    private fun getSubCourseListOnline() {
        // Only the request setup runs on the executor; enqueue makes the call itself asynchronous,
        // and the results reach the views through runOnUiThread.
        executor.execute {
            val api = retrofit.create(CGApi::class.java)
            val isSupporter = GlobalData.isSupporter
            // Both conditions are needed for the premium endpoint: a supporter at level 2 gets
            // premium sub-courses, while a supporter at level 1 falls through to the regular list.
            if (isSupporter && GlobalData.level > 1) {
                api.getPremiumSubCourses(course.id.toString()).enqueue(object : Callback<List<SubCourse>> {
                    override fun onResponse(call: Call<List<SubCourse>>, response: Response<List<SubCourse>>) {
                        // An unsuccessful response is taken as a failed call: supporters get the
                        // stored list, others a connection error.
                        if (response.isSuccessful) {
                            runOnUiThread {
                                binding.loading.visibility = View.GONE
                                // A successful response is assumed to carry a body, which then
                                // replaces the adapter's list.
                                subCourseAdapter.setSubCourseList(response.body()!!)
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<List<SubCourse>>, t: Throwable) {
                        onSubCourseListFailed()
                    }
                })
            } else {
                // Serves non-supporters and supporters whose level is 1 or lower.
                api.getSubCourses(course.id.toString()).enqueue(object : Callback<List<SubCourse>> {
                    override fun onResponse(call: Call<List<SubCourse>>, response: Response<List<SubCourse>>) {
                        if (response.isSuccessful) {
                            runOnUiThread {
                                binding.loading.visibility = View.GONE
                                subCourseAdapter.setSubCourseList(response.body()!!)
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<List<SubCourse>>, t: Throwable) {
                        onSubCourseListFailed()
                    }
                })
            }
        }
    }

    /** Either sub-course list request failed: supporters get the stored list, others a connection error. */
    private fun onSubCourseListFailed() {
        // Views may only be touched on the UI thread; for supporters the database read is handed
        // back to the executor by getSubCourseListOffline.
        runOnUiThread {
            if (GlobalData.isSupporter) getSubCourseListOffline() else {
                binding.loading.visibility = View.GONE
                Toasty.error(this, "Connection Error", Toasty.LENGTH_SHORT).show()
            }
        }
    }

    private fun getSubCourseListOffline() {
        // The DAO query runs on the executor, and only the view changes are posted to the UI
        // thread.
        executor.execute {
            val dao = DatabaseProvider.instance(this).subCourseDao()
            val subCourses = dao.getSubCourses(course.id)
            runOnUiThread {
                // An empty stored list hides the course group and shows the no-download group
                // instead of an empty list.
                if (subCourses.isEmpty()) {
                    binding.gpCourse.visibility = View.GONE
                    binding.gpNoDownload.visibility = View.VISIBLE
                    binding.loading.visibility = View.GONE
                } else {
                    binding.loading.visibility = View.GONE
                    subCourseAdapter.setSubCourseList(subCourses)
                }
            }

        }
    }

    override fun subCourseOnClick(subCourse: SubCourse) {
        // Uses the same test as the request path, so a premium list opens PremiumCourseActivity
        // and a regular one opens CourseActivity.
        val intent = when {
            GlobalData.isSupporter && GlobalData.level > 1 -> {
                Intent(this, PremiumCourseActivity::class.java)
            }
            else -> {
                Intent(this, CourseActivity::class.java)
            }
        }
        intent.putExtra("thumbnail", thumbnail)
        intent.putExtra("course", course)
        intent.putExtra("subCourse", subCourse)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs after onCreate, so for supporters the list is requested again on
        // first start and on every return to this screen.
        if (GlobalData.isSupporter) {
            getSubCourseList()
        }
    }

}
