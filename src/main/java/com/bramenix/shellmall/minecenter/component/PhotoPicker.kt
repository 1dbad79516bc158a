/*
 * Configures the shared ImagePicker singleton, launches its grid activity for an album pick or a
 * photo, and hands the chosen images to one registered callback. Call initWithDefault or init,
 * optionally followed by the chained setters, before launching; each setter changes the same
 * singleton, so the settings stay for later picks. The host activity must forward its
 * onActivityResult here. The callback stays held by this object until unRegisterPickListener is
 * called.
 */
package com.bramenix.shellmall.minecenter.component

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView

object PhotoPicker {
    const val IMAGE_PICKER = 2001
    fun initWithDefault(activity: FragmentActivity){
        val screenWidth = activity.resources.displayMetrics.widthPixels
        // The crop box is a square 90% of the screen width, rounded to the nearest pixel: a 1080
        // px screen gives 972 + 0.5 = 972.5, which toInt truncates to 972.
        val focus_width = (screenWidth * 0.9 + 0.5f).toInt()
        val imagePicker = ImagePicker.getInstance()
        imagePicker.isMultiMode = false
        imagePicker.isShowCamera = false
        imagePicker.isCrop = true
        imagePicker.isSaveRectangle = true
        imagePicker.selectLimit = 1
        imagePicker!!.style = CropImageView.Style.RECTANGLE
        imagePicker!!.focusHeight = focus_width
        imagePicker!!.focusWidth = focus_width
        imagePicker!!.outPutX = focus_width
        imagePicker!!.outPutY = focus_width
    }
    /**
     * Same as initWithDefault, except that multi-select, camera, crop and the selection limit come
     * from the caller.
     */
    fun init(activity: FragmentActivity,isMultimode:Boolean,isShowCamera:Boolean,isCropEnable:Boolean,selectLimit:Int){
        val screenWidth = activity.resources.displayMetrics.widthPixels
        val focus_width = (screenWidth * 0.9 + 0.5f).toInt()
        val imagePicker=ImagePicker.getInstance();
        imagePicker.isMultiMode=isMultimode
        imagePicker.isShowCamera=isShowCamera
        imagePicker.isCrop=isCropEnable
        imagePicker.isSaveRectangle=true
        imagePicker.selectLimit=selectLimit
        imagePicker.style=CropImageView.Style.RECTANGLE
        imagePicker.focusHeight=focus_width
        imagePicker.focusWidth=focus_width
        imagePicker.outPutX=focus_width
        imagePicker.outPutY=focus_width
    }
     /**是否显示相机*/
    fun isShowCamera(isShow:Boolean):PhotoPicker{
        val imagePicker=ImagePicker.getInstance();
        imagePicker.isShowCamera=isShow
        return this
    }
    /**多选还是单选*/
    fun setSelectLimit(limit:Int):PhotoPicker{
        val imagePicker=ImagePicker.getInstance();
        imagePicker.selectLimit=limit
        return this
    }
     /**是否可以裁剪*/
    fun isCropEnable(isCrop:Boolean):PhotoPicker{
        val imagePicker=ImagePicker.getInstance();
        imagePicker.isCrop=isCrop
        return this
    }

    /**
     * Differs from openAlbum only by the EXTRAS_TAKE_PICKERS flag; both use IMAGE_PICKER, so
     * onActivityResult accepts either result.
     */
    fun takePhoto(context: FragmentActivity){
        val intent = Intent(context,ImageGridActivity::class.java)
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS,true)
        context.startActivityForResult(intent, IMAGE_PICKER)
    }
    fun openAlbum(context: FragmentActivity){
        context.startActivityForResult(Intent(context, ImageGridActivity::class.java), IMAGE_PICKER)
    }

    /**
     * Only one listener is kept; registering again replaces the previous one.
     */
    private var p: ((images: ArrayList<ImageItem>) -> Unit)? = null

    /**
     * 注册选择照片结果监听
     */
    fun registerPickListener(p: (images: ArrayList<ImageItem>) -> Unit) {
        this.p = p
    }

    /**
     * 取消监听
     */
    fun unRegisterPickListener(){
         this.p = null
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with another request code, another result code or no data are ignored, so the
        // host can forward every result here.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == IMAGE_PICKER) {
            val images =
                data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            p?.invoke(images)
        }
    }

}
