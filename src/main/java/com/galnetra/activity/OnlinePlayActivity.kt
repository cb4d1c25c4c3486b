/*
 * Turns the "url" extra into a direct video stream with LowCostVideo and plays it in ExoPlayer.
 * onCreate builds the player and registers the lookup callback, onStart starts the lookup, and the
 * callback passes the first stream it finds to playVideo. playVideo picks an HLS or progressive
 * source from the URL's inferred type and attaches a listener that sets the activity result and
 * closes the activity at the end of the video. Lookup and playback errors both end in
 * showNetworkError, which swaps the player for a text message.
 */
package com.galnetra.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.databinding.ActivityOnlinePlayBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.htetznaing.lowcostvideo.LowCostVideo
import com.htetznaing.lowcostvideo.Model.XModel
import es.dmoral.toasty.Toasty
import java.util.ArrayList

class OnlinePlayActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnlinePlayBinding
    private lateinit var xGetter: LowCostVideo
    private lateinit var player: SimpleExoPlayer
    /**
     * Set to true inside onCreate's try block; onStart and onDestroy use xGetter, player and
     * binding only while this is true.
     */
    private var isWork=false
    private var mUrl=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            binding= ActivityOnlinePlayBinding.inflate(layoutInflater)
            setContentView(binding.root)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            isWork=true
            mUrl= intent.getStringExtra("url")!!

            player=SimpleExoPlayer.Builder(this).build()

            xGetter = LowCostVideo(this)
            // Only the first entry of the returned list is played, whether or not multiple_quality
            // is set.
            xGetter.onFinish(object : LowCostVideo.OnTaskCompleted {
                override fun onTaskCompleted(vidURL: ArrayList<XModel>, multiple_quality: Boolean) {
                    playVideo(vidURL[0].url!!)
                }

                override fun onError() {
                    showNetworkError()
                }
            })
        }catch (e:Exception){
            // The toasts sit in their own try block, so a failure while showing them cannot throw
            // out of onCreate.
            try{
                Toasty.error(this, "Cannot play online", Toast.LENGTH_LONG).show()
                Toasty.warning(this, "Please download and play again", Toast.LENGTH_LONG).show()
            }catch (e:Exception){}
        }
    }

    override fun onStart() {
        super.onStart()
        // The lookup runs on each onStart until the player has its video, so coming back to the
        // activity goes on with the same playback.
        if(isWork && binding.playerView.player == null){
            xGetter.find(mUrl)
        }
    }

    private fun playVideo(videoUrl:String){
        binding.playerView.player=player

        val dataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, this.applicationInfo.loadLabel(this.packageManager).toString())
        )

        // A URL ending in ".m3u8" is inferred as TYPE_HLS, and one ending in ".mp4" as TYPE_OTHER.
        // DASH or SmoothStreaming URLs fall to the else branch, which cancels the activity and
        // finishes it without preparing the player.
        val type= Util.inferContentType(Uri.parse(videoUrl))
        when (type) {
            C.TYPE_HLS -> {
                val mediaSource: MediaSource =
                    HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl))
                player.prepare(mediaSource)
            }
            C.TYPE_OTHER -> {
                val mediaSource: MediaSource =
                    ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(Uri.parse(videoUrl))
                player.prepare(mediaSource)
            }
            else -> {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
        // The loading view stays visible until the listener sees the first STATE_READY.
        binding.loading.visibility= View.VISIBLE

        // This local is captured by the listener below, so RESULT_OK is set and the loading view
        // hidden only once for each playVideo call, even if playback rebuffers and becomes ready
        // again.
        var returnResultOnce=true
        player.addListener(object : Player.Listener{
            // Because this runs after any earlier STATE_READY, a later error replaces RESULT_OK
            // with RESULT_CANCELED.
            override fun onPlayerError(error: ExoPlaybackException) {
                setResult(RESULT_CANCELED)
                showNetworkError()
            }
            override fun onTimelineChanged(
                timeline: Timeline,
                @Player.TimelineChangeReason reason: Int
            ) {}
            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
            override fun onLoadingChanged(isLoading: Boolean) {}
            override fun onRepeatModeChanged(repeatMode: Int) {}
            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {}
            override fun onSeekProcessed() {}
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
            override fun onPositionDiscontinuity(@Player.DiscontinuityReason reason: Int) {}
            override fun onPlayerStateChanged(
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                if(playbackState==Player.STATE_READY && returnResultOnce){
                    setResult(RESULT_OK)
                    binding.loading.visibility= View.GONE
                    returnResultOnce=false
                }
                // Reaching the end of the stream closes the activity, and the result set at the
                // first ready state is returned.
                if(playbackState==Player.STATE_ENDED){
                    finish()
                }
            }
        })

        // Prepare was already called, so playback starts as soon as enough data has buffered.
        player.playWhenReady = true
    }

    private fun showNetworkError(){
        binding.playerView.visibility= View.GONE
        binding.loading.visibility=View.GONE
        binding.tvPlayError.visibility=View.VISIBLE
        // The same message is shown whether the link lookup failed or ExoPlayer failed.
        binding.tvPlayError.text="Cannot connect server\n\nPlease check connection or change vpn"
    }

    override fun onDestroy() {
        super.onDestroy()
        // finishAndRemoveTask also takes the task out of the recents list. The player's surface is
        // cleared before release, and the view's player is set to null afterwards.
        if(isWork) {
            finishAndRemoveTask()
            player.clearVideoSurface()
            player.release()
            binding.playerView.player = null
        }
    }
}
