// Replacement for ImagePicker 0.6 (com.lzy.imagepicker), which no registry here serves. Written from the
// app's callers: picks images through the system's own picker (offering the camera app beside it when
// showCamera is on; only the camera when EXTRAS_TAKE_PICKERS is set), copies each into the app's cache (at most ImagePicker's selectLimit; one
// picked image is cropped to focusWidth:focusHeight and scaled to outPutX x outPutY when crop is on) and
// answers ImagePicker.RESULT_CODE_ITEMS with the ImageItems under ImagePicker.EXTRA_RESULT_ITEMS.
// Cancelled or failed: RESULT_CANCELED.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ImagePicker picker = ImagePicker.getInstance();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent request;
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            request = camera;
        } else {
            request = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            request.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.isMultiMode() && picker.getSelectLimit() > 1);
            if (picker.isShowCamera() && camera.resolveActivity(getPackageManager()) != null) {
                request = Intent.createChooser(request, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        if (request.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(request, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
                if (photo instanceof Bitmap) {
                    items.add(save((Bitmap) photo, 0));
                } else {
                    List<Uri> uris = pickedUris(data);
                    ImagePicker picker = ImagePicker.getInstance();
                    for (int i = 0; i < uris.size() && i < picker.getSelectLimit(); i++) {
                        items.add(copy(uris.get(i), i));
                    }
                    if (items.size() == 1 && picker.isCrop() && !picker.isMultiMode()) {
                        items.set(0, crop(items.get(0), picker));
                    }
                }
            } catch (IOException e) {
                items.clear();
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private File newFile(int index) {
        File dir = new File(getCacheDir(), "imagepicker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        return new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
    }

    private ImageItem copy(Uri uri, int index) throws IOException {
        File file = newFile(index);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return item(file);
    }

    private ImageItem save(Bitmap bitmap, int index) throws IOException {
        File file = newFile(index);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return item(file);
    }

    /** The largest centred region of focusWidth:focusHeight, scaled to outPutX x outPutY. */
    private ImageItem crop(ImageItem item, ImagePicker picker) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(item.path);
        if (source == null || picker.getFocusWidth() <= 0 || picker.getFocusHeight() <= 0) {
            return item;
        }
        float ratio = picker.getFocusWidth() / (float) picker.getFocusHeight();
        int width = source.getWidth();
        int height = Math.round(width / ratio);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, picker.getOutPutX()), Math.max(1, picker.getOutPutY()), true);
        return save(scaled, 0);
    }

    private static ImageItem item(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        return item;
    }
}
