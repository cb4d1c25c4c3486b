package com.galnetra.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.adapter.VideoAdapter
import com.galnetra.databinding.ActivityCourseBinding
import com.galnetra.dto.Course
import com.galnetra.dto.DailyLimit
import com.galnetra.dto.SubCourse
import com.galnetra.dto.Video
import com.galnetra.listener.VideoClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import es.dmoral.toasty.Toasty
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Lists the videos of one sub-course; a tap opens CourseDetailActivity for that video.
 */
class CourseActivity : AppCompatActivity(), VideoClick {

    lateinit var binding: ActivityCourseBinding
    private lateinit var course: Course
    private lateinit var subCourse: SubCourse
    private lateinit var dailyLimit: DailyLimit
    lateinit var videoAdapter: VideoAdapter
    private var thumbnail = ""
    private val executor = Executors.newSingleThreadExecutor()
    private val retrofit by lazy { RetrofitFactory.instance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // CourseListActivity always passes these three extras.
        thumbnail = intent.getStringExtra("thumbnail")!!
        course = intent.getParcelableExtra("course")!!
        subCourse = intent.getParcelableExtra("subCourse")!!
        binding.tvTitle.text = subCourse.title
        // The adapter marks a row as downloaded when its file is in this folder.
        videoAdapter = VideoAdapter(this, thumbnail, getExternalFilesDir("/")!!.absolutePath, 0)
        binding.rcVideo.adapter = videoAdapter
        // CourseDetailActivity needs the daily limit for non-supporters, so their list is loaded
        // only after the limit has arrived.
        if (GlobalData.isSupporter) {
            getVideoList()
        } else {
            getDailyLimit()
        }
        binding.back.setOnClickListener { onBackPressed() }
    }

    private fun getDailyLimit() {
        executor.execute {
            retrofit.create(CGApi::class.java).getDailyLimit()
                .enqueue(object : Callback<DailyLimit> {
                    override fun onResponse(call: Call<DailyLimit>, response: Response<DailyLimit>) {
                        if (response.isSuccessful) {
                            dailyLimit = response.body()!!
                            getVideoList()
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<DailyLimit>, t: Throwable) {
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            Toasty.error(this@CourseActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }
                })
        }
    }

    private fun getVideoList() {
        executor.execute {
            retrofit.create(CGApi::class.java)
                .getVideos(course.id.toString(), subCourse.id.toString())
                .enqueue(object : Callback<List<Video>> {
                    override fun onResponse(call: Call<List<Video>>, response: Response<List<Video>>) {
                        // An unsuccessful response is taken as a failed call, which ends the loading
                        // with a connection error.
                        if (response.isSuccessful) {
                            runOnUiThread {
                                binding.loading.visibility = View.GONE
                                videoAdapter.setVideoList(response.body()!!)
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<List<Video>>, t: Throwable) {
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            Toasty.error(this@CourseActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }
                })
        }
    }

    override fun videoOnClick(position: Int, video: Video) {
        val intent = Intent(this, CourseDetailActivity::class.java)
        intent.putExtra("video_object", video)
        intent.putExtra("course", course)
        intent.putExtra("subCourse", subCourse)
        intent.putExtra("thumbnail", thumbnail)
        // The position completes the download URL of videos that have no size.
        intent.putExtra("number", position)
        intent.putExtra("need_sup", subCourse.need_sup)
        if (!GlobalData.isSupporter) intent.putExtra("daily_limit", dailyLimit)
        startActivity(intent)
    }

    /**
     * A video may have been downloaded or deleted on the detail screen, so the downloaded marks
     * are redrawn on return.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        videoAdapter.notifyDataSetChanged()
    }
}
