package gg.draberex.library.activity

import android.content.Intent
import android.os.Bundle
import com.bramenix.commonmodule.utils.DeviceHelper
import com.fenronia.mylibrary.R
import com.fenronia.mylibrary.databinding.FrameActivityLayoutDevelopBinding
import gg.draberex.library.base.BaseActivity
import gg.draberex.library.base.others.InitConfigData
import gg.draberex.library.base.others.setBaseViewModelOber
import gg.draberex.library.util.AppManager
import gg.draberex.library.util.toast
import gg.draberex.library.vm.DevelopActivityViewModel

/**
 * Developer switches (test server, log button, auto rank) on frame_activity_layout_develop.
 */
class DevelopActivity : BaseActivity() {
    lateinit var mViewModel: DevelopActivityViewModel

    override fun getActivityInitConfig(): InitConfigData {
        return InitConfigData(
            R.layout.frame_activity_layout_develop, "", false,
            viewModel = setBaseViewModelOber<DevelopActivityViewModel>().also { mViewModel = it },
            clickProxy = OnClickProxy()
        )
    }

    override fun init(savedInstanceState: Bundle?) {
    }

    inner class OnClickProxy {
        /** Restarts the app from its launcher so the switches apply. */
        fun restart() {
            val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
            AppManager.getAppManager().finishAllActivity()
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }

        fun copy() {
            val uid = (mBinding as FrameActivityLayoutDevelopBinding).uid ?: return
            DeviceHelper.copyTextToClipboard(mActivity, uid)
            toast("已复制")
        }
    }
}
