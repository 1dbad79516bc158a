/*
 * Downloads images as a Bitmap or Drawable, draws a Drawable into a new bitmap, and saves bitmaps
 * as full-quality JPEGs in the public DCIM folder, then broadcasts a media scan so galleries list
 * them. Both save methods first require WRITE_EXTERNAL_STORAGE for the top activity and only show
 * a toast when it is missing. conserveBit toasts for each image, while conserveCircleBit counts
 * down mImgSize, set beforehand by setCircleSize, and notifies the listener when a batch ends.
 */
package com.bramenix.shellmall.utils;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.garlero.dontpanicpermission.PermissionOperator;
import com.bramenix.commonmodule.base.BaseApplication;
import com.bramenix.commonmodule.utils.FastToast;
import com.bramenix.shellmall.ShellMallApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * bitmap 根据图片的url路径获取bitmap对象,压缩保存到相册
 *
 */
public class BitmapUtil
{
	/**
	 * Static, so it is shared by every instance and the last setOnSaveEndListener call wins.
	 */
	private static OnSaveEndListener mOnSaveEndListener;
	/**
	 * Number of saves still outstanding in the current batch; conserveCircleBit decrements it on
	 * success and on failure.
	 */
	public int mImgSize;
	public void setCircleSize(int size)
	{
		mImgSize = size;
	}
	/**
	 * Blocking network call, so it cannot run on the Android main thread. Only the connect timeout
	 * is set to 6 s. Any exception yields null, and decodeStream also returns null for data that
	 * is not an image.
	 */
	public static Bitmap GetImageInputStream(String imageurl)
	{
		Bitmap bitmap = null;
		InputStream in = null;

		try
		{
			URL url = new URL(imageurl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(6000); //连接超时为6秒
			connection.setDoInput(true);
			connection.setUseCaches(false); //不使用缓存
			in = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		}
		catch (Exception e)
		{
			return null;
		}


	}

	/** 返回一个 bitmap */
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		// Uses the drawable's intrinsic size; drawables without one report -1, for which
		// createBitmap throws.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	/**
	 * 保存图片到本地
	 * @param bitmap
	 */
	public void conserveCircleBit(Bitmap bitmap)
	{
		PermissionOperator operator = PermissionOperator.INSTANCE;
		if (!operator.isAgree(ShellMallApplication.getInstance().getTopActivty(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			FastToast.show("请到设置开启存储权限");
			return;
		}
		Bitmap b = bitmap;
		OutputStream outStream = null;
		try
		{
			File file = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM);
			if(!file.exists()){
				file.mkdir();
			}
			String fileName =System.currentTimeMillis()+ ".jpg";
			File mfile = new File(file, fileName);
			outStream = new FileOutputStream(mfile);
			// Quality 100 is the maximum, so the JPEG step uses the least compression.
			b.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
			// Recycles the caller's bitmap, so the caller must not draw it after saving.
			if(b!=null){
				b.recycle();
				b = null;
			}
			BaseApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mfile.getPath()))));
			// Example: setCircleSize(3) and three saves take the count 2, 1, 0; only the third
			// save shows a toast and calls the listener.
			mImgSize--;
			if (mImgSize == 0) {
				// Without a listener no toast is shown, even at the end of a batch.
				if (mOnSaveEndListener != null) {
					FastToast.show("保存图片成功");
					mOnSaveEndListener.onSaveEndListener();
				}
			}
		}
		catch (Exception e)
		{
			if(b!=null){
				b.recycle();
			}
			// Failures also count down, so the final toast reports only the outcome of the last
			// save in the batch.
			mImgSize--;
			if (mImgSize == 0) {
				if (mOnSaveEndListener != null) {
					FastToast.show("保存图片失败");
					mOnSaveEndListener.onSaveEndListener();
				}
			}
		}
	}
	public static void conserveBit(Bitmap bitmap)
	{
		PermissionOperator operator = PermissionOperator.INSTANCE;
		if (!operator.isAgree(ShellMallApplication.getInstance().getTopActivty(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			FastToast.show("请到设置开启存储权限");
			return;
		}
		Bitmap b = bitmap;
		OutputStream outStream = null;
		try
		{
			File file = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM);
			if(!file.exists()){
				file.mkdir();
			}
			String fileName =System.currentTimeMillis()+ ".jpg";
			File mfile = new File(file, fileName);
			outStream = new FileOutputStream(mfile);
			b.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
			if(b!=null){
				b.recycle();
				b = null;
			}
			BaseApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mfile.getPath()))));
			FastToast.show("保存图片成功");
		}
		catch (Exception e)
		{
			if(b!=null){
				b.recycle();
			}
			FastToast.show("保存图片失败");
		}
	}

	public interface OnSaveEndListener
	{
		public void onSaveEndListener();
	}
	public void setOnSaveEndListener(OnSaveEndListener onSaveEndListener)
	{
		mOnSaveEndListener = onSaveEndListener;
	}


	/**
	 * Blocking download that returns null on IOException; the "background.jpg" name is only the
	 * source name passed to createFromStream.
	 */
	public static Drawable getDrawable(String url) {
		Drawable drawable = null;
		try {
			URLConnection connection = new URL(url).openConnection();
			connection.connect();
			drawable = Drawable.createFromStream(connection.getInputStream(),
					"background.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}
}
