package com.bramenix.shellmall.minecenter.view

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.garlero.dontpanicpermission.PermissionOperator
import com.garlero.dontpanicpermission.PermissionResultCallback
import com.bramenix.commonmodule.dialog.TipsDialogFragment
import com.bramenix.shellmall.R
import com.bramenix.shellmall.common.fastPermissionAlert
import com.bramenix.shellmall.minecenter.component.PhotoPicker
import com.bramenix.shellmall.minecenter.dispatcher.QRDispatcherImp
import com.bramenix.shellmall.utils.Base64Util
import com.bramenix.shellmall.utils.LogUtil
import com.bramenix.shellmall.utils.QRCodeUtil

class QRCaptureActivity : AppCompatActivity() {

    /**
     * Assigned in the camera-permission agreed callback, the same place that registers the scan
     * callback that uses it.
     */
    private lateinit var beepManager : BeepManager

    private val qrDispatcherImp = QRDispatcherImp()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_zx_coustom_capture)

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener { finish() }

        val tvAlbum = findViewById<TextView>(R.id.tv_album)
        tvAlbum.setOnClickListener {
            // The picker is set up and its listener registered on every album tap. onDestroy
            // removes the listener.
            PhotoPicker.init(this,false,false,false,1)
            PhotoPicker.registerPickListener { data ->
                if(data.isNotEmpty()){
                    // Only the first picked item is decoded.
                    val path = data[0].path
                    LogUtil.d("@ALBUM",path)
                    decodePic(path)
                }
            }
            PhotoPicker.openAlbum(this)
        }

        PermissionOperator.doAfterPermissionGranted(this,Manifest.permission.CAMERA,object : PermissionResultCallback{
            override fun agreed() {
                // beepManager is assigned only here, once camera permission is granted.
                findViewById<DecoratedBarcodeView>(R.id.decor_barcode).initializeFromIntent(intent)
                findViewById<DecoratedBarcodeView>(R.id.decor_barcode).decodeContinuous(callback)
                findViewById<DecoratedBarcodeView>(R.id.decor_barcode).setStatusText("将二维码放入框内，即可自动扫描")
                beepManager = BeepManager(this@QRCaptureActivity)
            }

            override fun deny() {
                fastPermissionAlert(this@QRCaptureActivity,"相机权限已关闭","您需要打开相机权限,才能使用扫一扫",true)
            }

            override fun denyAndNeverMind() {
                fastPermissionAlert(this@QRCaptureActivity,"相机权限已关闭","您需要打开相机权限,才能使用扫一扫",true)
            }

        })
    }

    private fun decodePic(path:String?){
        // A null or empty path returns silently, with no alert.
        if(TextUtils.isEmpty(path)){
            return
        }
        // Any exception while reading or decoding the file leads to the unknown-code alert. A
        // decode that returns null reaches handResult as null and gets the same alert.
        try {
            val decode = QRCodeUtil.decode(BitmapFactory.decodeFile(path))
            handResult(decode?.text)
        }catch (e:Exception){
            showUnknownAlert()
        }
    }


    /**
     * True while the unknown-code alert is on screen. onResume checks it so that coming back to
     * the activity does not restart the camera under the dialog.
     */
    private var alertFlag = false

    private fun handResult(result:String?){
        if(result == null){
            showUnknownAlert()
            return
        }
        checkInternal(result)
    }

    // Only starfish:// codes whose Base64 payload decodes to a JSON object are handled
    private fun checkInternal(result: String) {
        // Web links are always rejected, before the starfish check.
        if(result.startsWith("http") || result.startsWith("https")){
            showUnknownAlert()
            return
        }else if(result.startsWith("starfish://")){
            val base64Text =  result.replaceFirst("starfish://","")
            val protocol = Base64Util.decode(base64Text)
            if(!checkInternal2(protocol)){
                showUnknownAlert()
                return
            }else{
                // finish is called before dispatching. The dispatcher gets this activity, the
                // scheme, the decoded payload and the raw scanned text.
                finish()
                qrDispatcherImp.dispatcher(this,"starfish://",protocol,result)
            }
        }else{
            showUnknownAlert()
            return
        }
    }

    private fun checkInternal2(protocol:String):Boolean{
        // This is only a check of the first and last characters; nothing is parsed. For example
        // "{}" passes, while "[1]" or " {}" fails.
        if(protocol.startsWith("{") && protocol.endsWith("}")){
            return true
        }
        return false
    }


    private fun showUnknownAlert(){
        // The flag is set before the dialog appears, so an onResume while the dialog is showing
        // leaves the scanner paused.
        alertFlag = true
        val unknownAlert = TipsDialogFragment()
        unknownAlert.setCanceledOntouchOutside(false)
        unknownAlert.setCancelable(false)
        unknownAlert.setTitleText("二维码未识别")
            .isSingleButton(true)
            .setPositiveButton("确定"){
                alertFlag = false
                findViewById<DecoratedBarcodeView>(R.id.decor_barcode).resume()
            }
            .setPositiveTextColor(Color.parseColor("#FF294D"))
            .show(supportFragmentManager,"unknown_alert")
    }

    private val callback: BarcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // The scanner is paused before the result is handled, so continuous decoding stops
            // during the alert or dispatch. It is resumed by the alert's button or by onResume.
            findViewById<DecoratedBarcodeView>(R.id.decor_barcode).pause()
            beepManager.playBeepSoundAndVibrate()
            handResult(result.text)
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {

        }
    }


    override fun onResume() {
        super.onResume()
        // While the alert is up, scanning is left paused; the alert's button resumes it instead.
        if(!alertFlag){
            findViewById<DecoratedBarcodeView>(R.id.decor_barcode).resume()
        }
    }

    override fun onPause() {
        super.onPause()
        // The camera scanner is paused on every onPause, whether or not the alert is showing.
        findViewById<DecoratedBarcodeView>(R.id.decor_barcode).pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener registered by the album tap.
        PhotoPicker.unRegisterPickListener()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The barcode view gets the key first. Default handling runs only if the view does not
        // consume it.
        return findViewById<DecoratedBarcodeView>(R.id.decor_barcode).onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The camera grant reaches the scanner set up in onCreate.
        PermissionOperator.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards picker results so that the listener registered on the album tap receives the
        // chosen picture.
        PhotoPicker.onActivityResult(requestCode, resultCode, data)
    }
}
