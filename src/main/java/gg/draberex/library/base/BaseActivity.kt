package gg.draberex.library.base

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.fenronia.mylibrary.BR
import com.fenronia.mylibrary.databinding.FrameCustomLayoutBaseLoadingViewBinding
import de.greenrobot.event.EventBus
import gg.draberex.library.base.others.InitConfigData
import gg.draberex.library.base.others.LoadingViewStatus
import gg.draberex.library.util.AppManager

/**
 * A screen built from [getActivityInitConfig]: its data-binding layout gets the view model as `vm`
 * and the click proxy as `onClickProxy`; then [init] and [setListener] run.
 */
abstract class BaseActivity : AppCompatActivity() {
    lateinit var mActivity: BaseActivity

    var mActivityProvider: ViewModelProvider? = null

    var mBinding: ViewDataBinding? = null

    private var mInitConfig: InitConfigData? = null

    private var mLoadingDialog: Dialog? = null
    private var mLoadingBinding: FrameCustomLayoutBaseLoadingViewBinding? = null

    private val mHandler = Handler(Looper.getMainLooper())

    private var mPermissionSuccess: (() -> Unit)? = null
    private var mPermissionFail: (() -> Unit)? = null

    abstract fun getActivityInitConfig(): InitConfigData?

    abstract fun init(savedInstanceState: Bundle?)

    open fun setListener() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        AppManager.getAppManager().addActivity(this)
        val config = getActivityInitConfig()
        mInitConfig = config
        if (config != null) {
            val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, config.layoutId)
            binding.lifecycleOwner = this
            binding.setVariable(BR.vm, config.viewModel)
            binding.setVariable(BR.onClickProxy, config.clickProxy)
            mBinding = binding
            if (!config.baseTitle.isNullOrEmpty()) title = config.baseTitle
            if (config.isStartEventBus) EventBus.getDefault().register(this)
        }
        init(savedInstanceState)
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mInitConfig?.isStartEventBus == true) EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        mLoadingDialog?.dismiss()
        mBinding?.unbind()
        AppManager.getAppManager().removeActivity(this)
    }

    fun showLoadingView(status: LoadingViewStatus = LoadingViewStatus()) {
        if (isFinishing) return
        val binding = mLoadingBinding ?: FrameCustomLayoutBaseLoadingViewBinding.inflate(LayoutInflater.from(this)).also {
            mLoadingBinding = it
            mLoadingDialog = Dialog(this).apply {
                setContentView(it.root)
                setCancelable(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        binding.msg = status.text
        binding.executePendingBindings()
        mLoadingDialog?.show()
    }

    fun hideLoadingView() {
        mLoadingDialog?.dismiss()
    }

    fun goActivity(cls: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(this, cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    fun post(delay: Long, block: () -> Unit) {
        mHandler.postDelayed({ if (!isFinishing) block() }, delay)
    }

    /**
     * Asks for whichever of [permissions] are not granted yet; [success] runs once all are granted,
     * [fail] when any is refused.
     */
    fun checkPermission(success: () -> Unit, fail: (() -> Unit)? = null, vararg permissions: String) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            success()
            return
        }
        mPermissionSuccess = success
        mPermissionFail = fail
        ActivityCompat.requestPermissions(this, missing.toTypedArray(), REQUEST_PERMISSION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_PERMISSION) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            mPermissionSuccess?.invoke()
        } else {
            mPermissionFail?.invoke()
        }
        mPermissionSuccess = null
        mPermissionFail = null
    }

    companion object {
        private const val REQUEST_PERMISSION = 4321
    }
}
