/*
 * Shows one lesson's detail page: a header with the cover image, or a video/music player for those
 * content types, course info, and a tab pager of image pages. initData reads the lesson id and
 * asks the presenter for the detail. The presenter answers through detailHeadSuccess, which fills
 * the header and, for music or video, builds a player that requests a video id. videoIdSuccess
 * turns that id into play credentials for the player, while detailImagerListSuccess and then
 * detailImagerGroupSuccess fill the tabs. The scroll listener fades the title bar in and moves a
 * playing player into a floating window, and finish leaves a started music lesson in that window.
 */
package com.bramenix.shellmall.minecenter.view

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.aliyun.vodplayer.media.AliyunVidSts
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import com.vallenia.aliplayer.widget.AliyunVodPlayerView
import com.vallenia.windowview.widget.MusicWindowView
import com.bramenix.commonmodule.base.BaseActivity
import com.bramenix.commonmodule.mvp.IView
import com.bramenix.commonmodule.utils.DpUtil
import com.bramenix.commonmodule.utils.FastToast
import com.bramenix.commonmodule.utils.LaunchHelper
import com.bramenix.shellmall.R
import com.bramenix.shellmall.ShellMallApplication
import com.bramenix.shellmall.base.BaseTabFragment
import com.bramenix.shellmall.bean.response.ImagesBean
import com.bramenix.shellmall.bean.response.LessonInfo
import com.bramenix.shellmall.bean.response.VideoIdBean
import com.bramenix.shellmall.common.IShowMusicView
import com.bramenix.shellmall.listener.OnTopShow
import com.bramenix.shellmall.minecenter.VidStsUtil
import com.bramenix.shellmall.minecenter.mvp.LessonDetailContract
import com.bramenix.shellmall.minecenter.mvp.LessonDetailPresenterImp
import com.bramenix.shellmall.product.shelldetail.FragmentAdapter
import com.bramenix.shellmall.utils.SkipUtil
import com.bramenix.shellmall.view.HeaderScrollHelper
import com.bramenix.shellmall.view.HeaderScrollView
import com.bramenix.shellmall.view.MyTabLayout
import com.bramenix.shellmall.view.RoundedCornersTransformation
import com.bramenix.shellmall.view.SeaShellViewpager

/**
 * 课程详情
 */
class LessonDetailActivity : BaseActivity(), LessonDetailContract.View, OnTopShow,
    IShowMusicView {
    /**
     * Content type values are compared with lessonInfo.contentType, status values with
     * course.status, and the three string keys serve both as LaunchHelper bundle keys and as plain
     * intent extra names.
     */
    companion object {
        const val MUSIC_CONTENT_TYPE = 1
        const val VIDEO_CONTENT_TYPE = 2
        const val IMAGE_CONTENT_TYPE = 3
        const val JUMP_TO_SHELL_DETAIL = "jumpToShellDetail"
        const val CLICK_MUSIC_WINDOW = "clickMusicWindow"
        const val UPDATING_STATUS = 0 //连载
        const val FINISH_STATUS = 1 //完结
        const val LESSON_ITEM_ID = "lessonItemId"
    }

    /**
     * Null for image lessons and before the first header arrives; a new instance replaces it for
     * each non-image header that initAliyunVodPlayerView handles.
     */
    var aliyunVodPlayerView: AliyunVodPlayerView? = null
    /**
     * Tab pages in display order; an index here is the same index in the tab layout and the pager,
     * and each entry is cast to HeaderScrollHelper.ScrollableContainer when selected.
     */
    var fragments: ArrayList<BaseTabFragment> = arrayListOf()
    /**
     * Stays IMAGE_CONTENT_TYPE until detailHeadSuccess runs; videoIdSuccess and finish read it to
     * decide on the music-only behaviour.
     */
    var contentType = IMAGE_CONTENT_TYPE
    /**
     * Both page fragments are created once and reused; later loads only replace their arguments.
     */
    var imagerListFragment: LessonDetaiImagerFragment? = null
    var imagerGroupFragment: LessonDetaiImagerFragment? = null
    private var mPresenter: LessonDetailContract.Presenter? = null
    /**
     * Last requested lesson id, starting at 0; initData skips loading when the incoming id equals
     * it, so a launch without an id extra (read as 0) loads nothing on a fresh activity.
     */
    private var lessonItemId: Int = 0
    /**
     * Passed into the player's constructor, and for music lessons it hides the header shade at
     * once instead of showing the play button.
     */
    private var clickMusicWindow: Boolean = false
    /**
     * When true, tapping the course row calls SkipUtil before finishing; otherwise the tap only
     * finishes.
     */
    private var jumpToShellDetail: Boolean = false

    override fun preworkAfterInitView() {
        initData()
    }

    /**
     * setIntent runs before initData so the fallback branch there reads the new intent's extras
     * instead of the ones the activity was first started with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData()
    }

    /**
     * Prefers the bundle from LaunchHelper and falls back to plain intent extras; both branches do
     * the same steps. A relaunch carrying the id already shown returns early and keeps the old
     * flags and the current player.
     */
    private fun initData() {
        val bundle = LaunchHelper.getInstance().getParcelableExtra(this) as Bundle?
        if (bundle != null) {
            val lessonId = bundle.getInt(LESSON_ITEM_ID, 0)
            if (lessonItemId == lessonId) {
                return
            }
            // Flags are read only for a new id and default to false when the extra is absent.
            clickMusicWindow = bundle.getBoolean(CLICK_MUSIC_WINDOW, false)
            jumpToShellDetail = bundle.getBoolean(JUMP_TO_SHELL_DETAIL, false)
            lessonItemId = lessonId
            // The request is skipped while mPresenter is null, which setPresenter fills; the
            // loading indicator is hidden only in detailHeadSuccess.
            mPresenter?.getLessonDetail(lessonId)
            showLoading()
        } else {
            val lessonId = intent.getIntExtra(LESSON_ITEM_ID, 0)
            if (lessonItemId == lessonId) {
                return
            }
            clickMusicWindow = intent.getBooleanExtra(CLICK_MUSIC_WINDOW, false)
            jumpToShellDetail = intent.getBooleanExtra(JUMP_TO_SHELL_DETAIL, false)
            lessonItemId = lessonId
            mPresenter?.getLessonDetail(lessonId)
            showLoading()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_lesson_detail_new
    }

    override fun isImmersionEnable(): Boolean {
        return false
    }

    /**
     * A presenter is created only while mPresenter is null, so a second call does not attach
     * another one.
     */
    override fun initView() {
        if (mPresenter == null) {
            LessonDetailPresenterImp().attachView(this)
        }
        // The title text is set, then made transparent below; the scroll listener brings it back
        // in proportion to the scroll.
        findViewById<TextView>(R.id.tv_title_middle).text = "内容详情"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.rl_title_bar)
            .setBackgroundResource(android.R.color.transparent)
        findViewById<TextView>(R.id.tv_title_middle).setTextColor(resources.getColor(android.R.color.transparent))
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.back)

        //默认播放器replay禁用
        findViewById<ImageView>(R.id.lesson_detail_video_head_replay).isEnabled = false
        // Each play button disables itself on the first tap so a repeat tap cannot start the
        // player twice, then hides the shade over the header.
        findViewById<ImageView>(R.id.lesson_detail_music_head_player)
            .setOnClickListener {
                findViewById<ImageView>(R.id.lesson_detail_music_head_player).isEnabled = false
                aliyunVodPlayerView?.startLessonPlayer()
                findViewById<RelativeLayout>(R.id.lesson_detail_head_shade_rl).visibility = View.GONE
            }
        findViewById<ImageView>(R.id.lesson_detail_video_head_player)
            .setOnClickListener {
                findViewById<ImageView>(R.id.lesson_detail_video_head_player).isEnabled = false
                aliyunVodPlayerView?.startLessonPlayer()
                findViewById<RelativeLayout>(R.id.lesson_detail_head_shade_rl).visibility = View.GONE
            }
        // Replay starts disabled and is enabled only by the player's completion callback.
        findViewById<ImageView>(R.id.lesson_detail_video_head_replay)
            .setOnClickListener {
                findViewById<ImageView>(R.id.lesson_detail_video_head_replay).isEnabled = false
                aliyunVodPlayerView?.rePlay()
                findViewById<ImageView>(R.id.lesson_detail_video_head_replay).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.lesson_detail_head_shade_rl).visibility = View.GONE

            }
        // Returns the outer scroll view to the top and tells both page fragments to scroll to
        // their top as well.
        findViewById<ImageView>(R.id.lesson_detail_top_iv).setOnClickListener {
            findViewById<HeaderScrollView>(R.id.lesson_detail_scrollview).scrollTo(0, 0);
            imagerListFragment?.setTop()
            imagerGroupFragment?.setTop()
        }
        findViewById<HeaderScrollView>(R.id.lesson_detail_scrollview)
            .setOnScrollListener(object : HeaderScrollView.OnScrollListener {
                // The alpha is l / headerHeight * 255, clamped to 255 above and set to 0 at or
                // below 10. Example: header 600 and l 300 give 127.5, so alpha 127; l 20 gives
                // 8.5, so 0; l 900 gives 382, so 255.
                override fun onScroll(l: Int, t: Int) {
                    val headerHeight: Int =
                        findViewById<RelativeLayout>(R.id.lesson_detail_head_rl).height
                    var percent: Float = l.toFloat() / headerHeight * 255
                    if (percent >= 255) {
                        percent = 255f
                    }
                    if (percent <= 10) {
                        percent = 0f
                    }
                    findViewById<RelativeLayout>(R.id.rl_title_bar).setBackgroundColor(
                        Color.argb(
                            percent.toInt(),
                            255,
                            255,
                            255
                        )
                    )
                    findViewById<TextView>(R.id.tv_title_middle).setTextColor(
                        Color.argb(
                            percent.toInt(),
                            0,
                            0,
                            0
                        )
                    )

                    // Once the header has scrolled fully past, a playing player is shown as a
                    // window and the back icon turns black over the now-white bar; scrolling back
                    // above that point hides the window again.
                    if (l >= headerHeight) {
                        if (aliyunVodPlayerView != null) {
                            if (aliyunVodPlayerView?.isPlaying == true) {
                                aliyunVodPlayerView?.showWindowView(
                                    ShellMallApplication.getInstance(),
                                    this@LessonDetailActivity
                                )
                            }
                        }
                        findViewById<ImageView>(R.id.iv_back)
                            .setImageResource(R.mipmap.back_black)
                    } else {
                        if (aliyunVodPlayerView != null) {
                            aliyunVodPlayerView?.hideWindowView()
                        }
                        findViewById<ImageView>(R.id.iv_back)
                            .setImageResource(R.mipmap.back)
                    }

                }

            })
        findViewById<MyTabLayout>(R.id.lesson_detail_vp_tablayout)
            .setOnTabSelectListener(object : MyTabLayout.OnTabSelectListener {
                // Tab selection and page selection mirror each other: each moves the other control
                // and makes the selected fragment the scroll view's active container.
                override fun onTabSelect(position: Int) {
                    findViewById<SeaShellViewpager>(R.id.lesson_detail_vp).currentItem = position
                    findViewById<HeaderScrollView>(R.id.lesson_detail_scrollview).setCurrentScrollableContainer(
                        fragments[position] as HeaderScrollHelper.ScrollableContainer
                    )
                }

                override fun onTabReselect(position: Int) {}
            })
        findViewById<SeaShellViewpager>(R.id.lesson_detail_vp)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(position: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    findViewById<MyTabLayout>(R.id.lesson_detail_vp_tablayout).currentTab =
                        position
                    findViewById<HeaderScrollView>(R.id.lesson_detail_scrollview).setCurrentScrollableContainer(
                        fragments[position] as HeaderScrollHelper.ScrollableContainer
                    )
                }
            })
    }

    /**
     * Sets contentType before anything else, because the player built below and the later
     * videoIdSuccess both depend on it.
     */
    override fun detailHeadSuccess(lessonInfo: LessonInfo) {
        contentType = lessonInfo.contentType
        // Image lessons hide the whole player head and both play buttons and keep only the cover
        // image.
        if (contentType == IMAGE_CONTENT_TYPE) {
            findViewById<LinearLayout>(R.id.lesson_detail_video_head_fl).visibility = View.GONE
            findViewById<View>(R.id.lesson_detail_image_head_v).visibility = View.GONE
            findViewById<ImageView>(R.id.lesson_detail_video_head_player).visibility =
                View.GONE
            findViewById<ImageView>(R.id.lesson_detail_music_head_player).visibility =
                View.GONE
        } else {
            // Any previous player is removed and a new one is built before its container is shown.
            initAliyunVodPlayerView(lessonInfo)
            findViewById<LinearLayout>(R.id.lesson_detail_video_head_fl).visibility = View.VISIBLE
            findViewById<View>(R.id.lesson_detail_image_head_v).visibility = View.VISIBLE
            if (contentType == MUSIC_CONTENT_TYPE) {
                // A music lesson opened from the floating window hides the shade right away;
                // otherwise the music play button is offered and the user starts playback.
                if (clickMusicWindow) {
                    findViewById<RelativeLayout>(R.id.lesson_detail_head_shade_rl).visibility =
                        View.GONE
                } else {
                    findViewById<ImageView>(R.id.lesson_detail_music_head_player).visibility =
                        View.VISIBLE
                }
                findViewById<ImageView>(R.id.lesson_detail_video_head_player).visibility =
                    View.GONE
            } else if (contentType == VIDEO_CONTENT_TYPE) {
                findViewById<ImageView>(R.id.lesson_detail_music_head_player).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.lesson_detail_video_head_player).visibility =
                    View.VISIBLE
            }
            // The player is added to the head container only after any earlier player has left it
            // in initAliyunVodPlayerView, so the container holds at most one player.
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView?.setCoverUri(this, lessonInfo.coverImage.imageUrl)
                findViewById<LinearLayout>(R.id.lesson_detail_video_head_fl).addView(
                    aliyunVodPlayerView
                )
            }
        }
        Glide.with(this)
            .load(lessonInfo.coverImage.imageUrl)
            .placeholder(R.drawable.empty_item)
            .into(findViewById(R.id.lesson_detail_image_head_im))
        Glide.with(this)
            .load(lessonInfo.coverImage.imageUrl)
            .placeholder(R.drawable.empty_item)
            .into(findViewById(R.id.lesson_detail_image_head_im))
        findViewById<TextView>(R.id.lesson_detail_child_title).text =
            lessonInfo.title
        // The course icon is loaded with all corners rounded by 2dp converted to pixels.
        Glide.with(this)
            .load(lessonInfo.course.coverImage.imageUrl)
            .transforms(
                RoundedCornersTransformation(
                    this,
                    DpUtil.dip2px(this, 2f),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            )
            .placeholder(R.drawable.empty_item)
            .into(findViewById(R.id.lesson_detail_icon))
        findViewById<TextView>(R.id.lesson_detail_title).text =
            lessonInfo.course.title
        // A finished course shows its total count; any other status shows current over total, e.g.
        // 3 of 10 lessons gives "已更新3/10期".
        if (lessonInfo.course.status == FINISH_STATUS) {
            findViewById<TextView>(R.id.lesson_detail_updata).text =
                "已完结共" + lessonInfo.course.totalLessonCount + "期"
        } else {
            findViewById<TextView>(R.id.lesson_detail_updata).text =
                "已更新" + lessonInfo.course.currentLessonCount + "/" + lessonInfo.course.totalLessonCount + "期"
        }
        findViewById<TextView>(R.id.lesson_detail_people_count).text =
            lessonInfo.course.sellCount.toString() + "人在学"
        // SkipUtil receives type "1" with the course itemUrl; both branches then call finish,
        // which may move a started music lesson into the floating window.
        findViewById<RelativeLayout>(R.id.lesson_detail_head_lesson_rl).setOnClickListener {
            if (jumpToShellDetail) {
                val type = "1"
                SkipUtil(type, lessonInfo.course.itemUrl)
                finish()
            } else {
                finish()
            }

        }
        // The only place the loading indicator started in initData is hidden.
        hideLoading()
    }

    /**
     * Clears the page list and puts the list fragment first, giving it new arguments under
     * "shell_detail_img" on every load; tabs are not built here.
     */
    override fun detailImagerListSuccess(detailImages: List<ImagesBean>) {
        fragments.clear()
        if (imagerListFragment == null) {
            imagerListFragment = LessonDetaiImagerFragment()
            imagerListFragment?.setTitle("内容详情")
        }
        val bundle = Bundle()
        bundle.putParcelableArrayList("shell_detail_img", detailImages as ArrayList<ImagesBean>)
        imagerListFragment?.arguments = bundle
        fragments.add(imagerListFragment!!)
        imagerListFragment?.setOnTopShow(this)
    }

    /**
     * Appends the group page after whatever fragments holds, then builds the tabs; setAdapter runs
     * only from here, so the pager appears only after this callback.
     */
    override fun detailImagerGroupSuccess(qunImage: ImagesBean) {
        if (imagerGroupFragment == null) {
            imagerGroupFragment = LessonDetaiImagerFragment()
            imagerGroupFragment?.setTitle("进群学习")
        }
        val bundle = Bundle()
        bundle.putParcelableArrayList("shell_detail_img", arrayListOf(qunImage))
        imagerGroupFragment?.arguments = bundle
        fragments.add(imagerGroupFragment!!)
        imagerGroupFragment?.setOnTopShow(this)
        setAdapter()
    }

    /**
     * offscreenPageLimit equals the page count, so every page stays created, and the first page
     * starts as the scroll view's active container to match the initial tab.
     */
    private fun setAdapter() {
        val adapter = FragmentAdapter(supportFragmentManager, this@LessonDetailActivity, fragments)
        findViewById<MyTabLayout>(R.id.lesson_detail_vp_tablayout).setTabData(fragments)
        findViewById<SeaShellViewpager>(R.id.lesson_detail_vp).adapter = adapter
        findViewById<SeaShellViewpager>(R.id.lesson_detail_vp).offscreenPageLimit = fragments.size
        findViewById<HeaderScrollView>(R.id.lesson_detail_scrollview).setCurrentScrollableContainer(
            fragments[0] as HeaderScrollHelper.ScrollableContainer
        )
        findViewById<HeaderScrollView>(R.id.lesson_detail_scrollview).setStatus(
            findViewById<RelativeLayout>(R.id.rl_title_bar),
            findViewById<SeaShellViewpager>(R.id.lesson_detail_vp)
        )

        findViewById<MyTabLayout>(R.id.lesson_detail_vp_tablayout).visibility = View.VISIBLE

    }

    /**
     * Called by the page fragments to show or hide the back-to-top button.
     */
    override fun onTopShow(isShow: Boolean) {
        findViewById<ImageView>(R.id.lesson_detail_top_iv).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    private fun initAliyunVodPlayerView(lesson: LessonInfo) {
        // The player of a lesson shown before leaves the head and the lifecycle.
        aliyunVodPlayerView?.let {
            findViewById<LinearLayout>(R.id.lesson_detail_video_head_fl).removeView(it)
            lifecycle.removeObserver(it)
        }
        // The constructor receives clickMusicWindow, so a player built after a window tap is
        // created with that flag set.
        aliyunVodPlayerView = AliyunVodPlayerView(this, clickMusicWindow)
        aliyunVodPlayerView?.setPlayerTitle(lesson.title)
        aliyunVodPlayerView?.setPlayerPostUrl(lesson.coverImage.imageUrl)
        aliyunVodPlayerView?.setPlayerDescribe(lesson.course.title)
        aliyunVodPlayerView?.setBottomBarHeight(DpUtil.dip2px(this, 58F))
        aliyunVodPlayerView?.setWindowHeight(DpUtil.getHeight(this))
        // Tapping the floating window's text relaunches this activity for the current lesson with
        // both flags true, so the course row will then call SkipUtil.
        aliyunVodPlayerView?.setOnTextClickListener(object: MusicWindowView.OnTextClickListener{
            override fun onClick() {
                val bundle = Bundle()
                bundle.putInt(LESSON_ITEM_ID, lessonItemId)
                bundle.putBoolean(CLICK_MUSIC_WINDOW, true)
                bundle.putBoolean(JUMP_TO_SHELL_DETAIL, true)
                LaunchHelper.getInstance().launch(
                    this@LessonDetailActivity,
                    LessonDetailActivity::class.java,
                    bundle
                )
            }

        })
        // On completion the shade returns with only the replay button visible and enabled; both
        // play buttons stay hidden.
        aliyunVodPlayerView?.setOnCompletionListener(object : IAliyunVodPlayer.OnCompletionListener {
            override fun onCompletion() {
                findViewById<ImageView>(R.id.lesson_detail_video_head_replay).isEnabled = true
                findViewById<RelativeLayout>(R.id.lesson_detail_head_shade_rl).visibility =
                    View.VISIBLE
                findViewById<ImageView>(R.id.lesson_detail_music_head_player).visibility = View.GONE
                findViewById<ImageView>(R.id.lesson_detail_video_head_player).visibility = View.GONE
                findViewById<ImageView>(R.id.lesson_detail_video_head_replay).visibility =
                    View.VISIBLE
            }
        })
        aliyunVodPlayerView?.setOnFirstFrameStartListener(object :
            IAliyunVodPlayer.OnFirstFrameStartListener {
            override fun onFirstFrameStart() {
                //只要开始播放，立刻隐藏所有状态图标
                findViewById<RelativeLayout>(R.id.lesson_detail_head_shade_rl).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.lesson_detail_music_head_player).visibility = View.GONE
                findViewById<ImageView>(R.id.lesson_detail_video_head_player).visibility = View.GONE
                findViewById<ImageView>(R.id.lesson_detail_video_head_replay).visibility =
                    View.GONE
            }
        })
        // The video id comes back in videoIdSuccess, which configures the player built just above.
        mPresenter?.getVideoId(lesson.resourceId)
        // Registered last and removed in the cleanup block at the top of this method, so only the
        // current player observes the lifecycle.
        lifecycle.addObserver(aliyunVodPlayerView!!)
    }

    /**
     * VidStsUtil gives vid, akid, aksecret and token, which fill an AliyunVidSts for the current
     * player; on failure only a toast is shown.
     */
    override fun videoIdSuccess(videoIdBean: VideoIdBean) {
        VidStsUtil.getVidSts(videoIdBean.videoId, object : VidStsUtil.OnStsResultListener {
            override fun onSuccess(
                vid: String,
                akid: String,
                aksecret: String,
                token: String
            ) {
                val vidSts =
                    AliyunVidSts()
                vidSts.acId = akid
                vidSts.vid = vid
                vidSts.akSceret = aksecret
                vidSts.securityToken = token
                // bAuto is true only for music lessons; it is passed to setVidSts, and only music
                // lessons trigger checkPermission with the application instance.
                val bAuto: Boolean =
                    contentType == MUSIC_CONTENT_TYPE

                aliyunVodPlayerView?.setVidSts(
                    vidSts,
                    bAuto,
                    this@LessonDetailActivity
                )
                if (bAuto) {
                    aliyunVodPlayerView?.checkPermission(
                        ShellMallApplication.getInstance(),
                        this@LessonDetailActivity
                    )
                }
            }

            override fun onFail() {
                FastToast.show("获取播放权限失败")
            }
        })
    }

    /**
     * The only place mPresenter is assigned.
     */
    override fun setPresenter(presenter: LessonDetailContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * Only shows the message as a toast; the code is not used.
     */
    override fun showError(msg: String?, code: Int) {
        FastToast.show(msg)
    }

    /**
     * Forwards every result to the player along with the application instance, after the base
     * class handles it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        aliyunVodPlayerView?.onActivityResult(
            ShellMallApplication.getInstance(),
            this,
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * For a back key press, a player that returns false ends handling with false and the base
     * class is skipped; a player returning true, or no player (null is not equal to false), falls
     * through to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK
            && event.action == KeyEvent.ACTION_DOWN
        ) {
            if (aliyunVodPlayerView?.onKeyDown(
                    keyCode,
                    event
                ) == false
            ) {
                false
            } else super.onKeyDown(keyCode, event)
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * On rotation the player switches its view mode using the head container it sits in.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        aliyunVodPlayerView?.updatePlayerViewMode(
            this,
            findViewById(R.id.lesson_detail_video_head_fl)
        )
    }


    /**
     * Only for music lessons: a player in the Started state is shown as a floating window before
     * the activity closes, and any other state hides the window; video lessons close without
     * touching it.
     */
    override fun finish() {
        if (contentType == MUSIC_CONTENT_TYPE) {
            if (aliyunVodPlayerView != null) {
                if (aliyunVodPlayerView?.playerState == IAliyunVodPlayer.PlayerState.Started) {
                    aliyunVodPlayerView?.showWindowView(
                        ShellMallApplication.getInstance(),
                        this@LessonDetailActivity
                    )
                } else {
                    aliyunVodPlayerView?.hideWindowView()
                }
            }
        }

        super.finish()

    }

}
