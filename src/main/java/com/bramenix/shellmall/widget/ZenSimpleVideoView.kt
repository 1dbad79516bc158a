/*
 * Plays one video path through a MediaPlayer drawn on this SurfaceView, with an optional ImageView
 * mask that shows a frame taken from the file while the player starts. prepare stores the path and
 * mask, sets the mask image and calls openVideo. openVideo only builds a player once
 * surfaceCreated has stored the holder, so prepare may be called before or after the surface
 * exists. When the surface is destroyed, the playback position is saved and the player is
 * released. When the surface is recreated, a new player is built and can resume from the saved
 * position. Volume and loop choices live in fields, so each new player gets them again.
 */
package com.bramenix.shellmall.widget

import android.content.Context
import android.graphics.PixelFormat
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView

class ZenSimpleVideoView : SurfaceView, SurfaceHolder.Callback {

    /**
     * An empty path makes openVideo return without creating a player.
     */
    private var mPath = ""

    private var mMediaPlayer: MediaPlayer? = null

    private var mVolumeOpen = true

    private var mSeekEnable :Boolean = false

    private var mPreparedL :((MediaPlayer)->Unit)? = null
    private var mCompleteL :((MediaPlayer)->Unit)? = null

    private var mLoop = false

    private var mHolder: SurfaceHolder? = null

    /**
     * Milliseconds taken from currentPosition when the surface is destroyed; prepare resets it to
     * 0 so a new path starts from the beginning.
     */
    private var mPostion = 0

    private var mMask: ImageView? = null

    constructor(context: Context?) : super(context) {
        // Registering the callback lets surfaceCreated supply mHolder, which openVideo needs.
        holder.addCallback(this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        holder.addCallback(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        holder.addCallback(this)
    }


    fun prepare(path: String, mask: ImageView? = null) {
        mPath = path
        mMask = mask
        mPostion = 0
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSPARENT)
        getFirstFrame()
        openVideo()
    }

    private fun getFirstFrame() {
        // Runs only when a mask was given; on failure the exception is printed and the mask keeps
        // its old image.
        mMask?.let {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, Uri.parse(mPath))

                val bitmap = retriever.getFrameAtTime(MICRO_SEC, MediaMetadataRetriever.OPTION_CLOSEST)

                mMask?.setImageBitmap(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release();
            }
        }

    }


    fun seekWhileReplay(seek: Boolean){
        mSeekEnable = seek
    }

    fun canSeek():Boolean{
        // Seeking is enabled but the surface was destroyed at position 0, so this returns false
        // and playback starts from the beginning.
        return mSeekEnable && mPostion > 0
    }


    override fun surfaceCreated(holder: SurfaceHolder?) {
        mHolder = holder
        openVideo()
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) { }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        // The position is read before release, because release sets mMediaPlayer to null.
        mPostion = mMediaPlayer?.currentPosition ?: 0
        release()
    }

    internal fun openVideo() {
        // The mask covers the surface until the video-size callback hides it.
        mMask?.visibility = View.VISIBLE
        if (TextUtils.isEmpty(mPath)) return
        // With no surface yet, nothing is built; surfaceCreated calls this again later.
        mHolder ?: return
        // Drops any earlier player, so only one player exists at a time.
        release()
        try {
            mMediaPlayer = MediaPlayer().apply {
                setOnPreparedListener {
                    // Applies the stored volume choice to this new player.
                    if (isVolumeOpen()) openVolume() else closeVolume()
                    mPreparedL?.invoke(it)

                    // resume from the position saved when the surface was destroyed
                    if (canSeek()) {
                        mMediaPlayer?.seekTo(mPostion)
                        // Start is deferred until the seek finishes, so playback resumes at the
                        // saved point.
                        mMediaPlayer?.setOnSeekCompleteListener { this@ZenSimpleVideoView.start() }
                    }
                    else this@ZenSimpleVideoView.start()
                }
            }
            mMediaPlayer?.apply {
                setOnVideoSizeChangedListener { mp, width, height ->
                    mMask?.postDelayed(object :Runnable{
                        override fun run() {
                            mMask?.visibility = View.GONE
                        }
                    },500)
                }
            }
            mMediaPlayer?.run {
                setDataSource(context, Uri.parse(mPath))
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                isLooping = mLoop
                setDisplay(mHolder)
                setScreenOnWhilePlaying(true)
                // Wraps the stored lambda; passes null when no listener was set.
                setOnCompletionListener(mCompleteL?.run { MediaPlayer.OnCompletionListener{mp->invoke(mp)} })
                // The synchronous prepare blocks the calling thread; any failure is caught below
                // and leaves the view without playback.
                prepare()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isPlaying() = mMediaPlayer?.isPlaying ?: false

    fun isLooping(loop: Boolean){
        // Stored so that players built later by openVideo also loop.
        mLoop = loop
        mMediaPlayer?.isLooping = loop
    }

    fun start() {
        // Throws if no player exists, for example before the surface is created or after release.
        if (!mMediaPlayer!!.isPlaying) mMediaPlayer!!.start()
    }

    fun openVolume() {
        mVolumeOpen = true
        mMediaPlayer?.setVolume(1f,1f)
    }

    fun closeVolume() {
        mVolumeOpen = false
        mMediaPlayer?.setVolume(0f,0f)
    }

    fun isVolumeOpen(): Boolean {
        return mVolumeOpen
    }

    fun stop() {
        if (mMediaPlayer?.isPlaying == true) mMediaPlayer?.stop()
    }

    fun pause() {
        if (mMediaPlayer?.isPlaying == true) mMediaPlayer?.pause()
    }

    fun setOnPreparedListener(l :(MediaPlayer)->Unit) {
        mPreparedL = l
    }

    fun setOnCompleteListener(l :(MediaPlayer)->Unit){
        mCompleteL = l
    }

    fun release() {
        // Stops only while playing, then resets and releases; the null afterwards makes later
        // calls do nothing.
        mMediaPlayer?.let {
            if (it.isPlaying) it.stop()
            it.reset()
            it.release()
            mMediaPlayer = null
        }
    }
}
