/*
 * Hosts the app's web content in a web view and feeds images back to it when the page asks for a
 * file upload. init builds the view once the layout is bound, registers a connectivity receiver
 * that onDestroy removes, and starts analytics and update checks. Gallery and camera results
 * arrive in onActivityResult, which shrinks each image through handleFile, calculateInSampleSize
 * and compressImage before giving a file Uri to the view's pending upload callback. The back key
 * steps back through web history first, then asks before closing the activity.
 */
package com.talsaro.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.talsaro.coach.R;
import com.talsaro.common.Configs;
import com.talsaro.common.ImageUtils;
import com.talsaro.common.NetWorkChangeService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.yd_web_layout)
public class YDWebActivity extends Activity {
    @ViewById(R.id.llt_container)
    protected LinearLayout layout;

    protected BaseWebView baseWebView = null;

    /**
     * Path under the external cache dir where a gallery image is re-saved before compression; set
     * in init, so it is null until the layout is bound.
     */
    private String saveFilePath;
    /**
     * Limit in KB, compared in compressImage against the encoded byte count divided by 1024.
     */
    private int m_iCompressPicSize = 300;//图片不允许超过300KB
    /**
     * Points of JPEG quality removed on each pass of the compressImage loop.
     */
    private int m_iCompressPicStep = 5;//压缩图片步长为5%

    /**
     * Starts at 0, so the first back press always falls outside the two-second window and shows
     * the dialog.
     */
    private long m_lLastClickBackTime = 0;
    /**
     * Context for the exit dialog and the activity its confirm button finishes.
     */
    private YDWebActivity actInstance = null;
    private final int EXIT_APP_TWICE_CLICK_MAX_DURATION = 2000;//2s

    NetWorkChangeService netWorkChangeService = null;// 网络监听器

    private String TAG = this.getClass().getSimpleName();

    /**
     * Runs after the annotated view is bound, so layout is non-null here; initAppInfo comes first
     * so the network receiver is registered before any page loads.
     */
    @AfterViews
    public void init() {
        initAppInfo();
        saveFilePath = getExternalCacheDir() + "/topic_pic.jpg";
        baseWebView = BaseWebView_.build(this, Configs.WEB_ORIGINAL_URL);
        layout.addView(baseWebView);
        actInstance = this;
    }

    //监听网络变化、设置UMeng update
    protected void initAppInfo() {
        // The shared receiver instance is kept in a field so onDestroy unregisters the same object
        // it registered.
        netWorkChangeService = NetWorkChangeService.getInstance();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netWorkChangeService, filter);
        MobclickAgent.updateOnlineConfig(this);
        UmengUpdateAgent.update(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so analytics sessions open and close with the
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only when initAppInfo stored it, since unregistering one
        // that was never registered throws.
        NetWorkChangeService.getInstance().unRegistChangeListener();
        if(netWorkChangeService != null){
            unregisterReceiver(netWorkChangeService);
        }
    }

    /**
     * handle camera/picture select result: the chosen image is compressed and
     * passed to the baseWebView's upload callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick: the content Uri is turned into a file path through the DATA column, and
        // if that path cannot be decoded the image is read through a file descriptor instead.
        if (requestCode == Configs.FILECHOOSER_RESULTCODE) {
            if (baseWebView == null || baseWebView.mUploadMessage == null) {
                return;
            }

            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            if (result != null) {
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor = contentResolver.query(result, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
                String imgPath = null;
                if (cursor != null) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0 && cursor.moveToFirst()) {
                        imgPath = cursor.getString(index);
                    }
                    cursor.close();
                }

                // imgPath stays null when the query returns nothing or lacks the column;
                // decodeFile then yields null and the descriptor fallback runs.
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                if (bitmap == null) {
                    try {
                        ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(result, "r");
                        bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, null);
                        pfd.close();
                    } catch (Exception exception) {
                    }
                }

                // When both decodes fail, result is still the original content Uri and is passed
                // on unchanged.
                if (bitmap != null) {
                    ImageUtils.saveBitmap(bitmap, saveFilePath, true);
                    bitmap.recycle();
                    File file = new File(saveFilePath);
                    File upload = handleFile(file);
                    result = upload == null ? null : Uri.fromFile(upload);
                }
            }
            // The callback is cleared after one use, so a late or repeated result returns at the
            // checks above without calling it again.
            baseWebView.mUploadMessage.onReceiveValue(result);
            baseWebView.mUploadMessage = null;
        }

        // camera capture result
        if(requestCode == Configs.SYSTEM_CAMERA_RESULT_CODE) {
            if (baseWebView == null || baseWebView.mUploadMessage == null) {
                return;
            }

            Uri result = null;
            if (resultCode == Activity.RESULT_OK) {
                File file = new File(Configs.getInstance().getTempTopicPicPath());
                File upload = handleFile(file);
                result = upload == null ? null : Uri.fromFile(upload);
            }

            baseWebView.mUploadMessage.onReceiveValue(result);
            baseWebView.mUploadMessage = null;
        }
    }

    /**
     * Exit tip dialog
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(actInstance);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                actInstance.finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * handle key event for exit application and go back
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (baseWebView != null && baseWebView.getWebView() != null && baseWebView.getWebView().canGoBack()) {
                baseWebView.getWebView().goBack();
            } else {
                // The first back press records the time and shows the dialog; a second press
                // within 2000 ms finishes directly, e.g. presses at t and t+1500 ms close the
                // screen.
                long curTime = System.currentTimeMillis();
                if ((curTime - m_lLastClickBackTime) < EXIT_APP_TWICE_CLICK_MAX_DURATION) {
                    finish();
                } else {
                    m_lLastClickBackTime = curTime;
                    dialog();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            dialog();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Delete a file
     */
    public void deleteFile(File file) {
        // Directories are emptied recursively first so the final delete can remove them.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Compress image
     */
    private File handleFile(File file) {
        // The previous upload file is removed first, so each upload writes a fresh file at the
        // same fixed path.
        deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/upload.png"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, with no pixels loaded, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        Bitmap resultBitmap = compressImage(file.getAbsolutePath(), options);

        File handleFile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath(), "upload.png");
        // The bitmap is written as JPEG data at full quality into the file named upload.png; on
        // IOException null is returned and the caller reports null.
        try (FileOutputStream out = new FileOutputStream(handleFile)) {
            resultBitmap.compress(Bitmap.CompressFormat.JPEG,
                    100, out);
        } catch (IOException e) {
            e.printStackTrace();
            handleFile = null;
        }
        resultBitmap.recycle();
        return handleFile;
    }

    /**
     * calculate the inSampleSize,one method to compress image.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // The sample size is set from the shorter side: 1600x1200 gives round(1200/800) = 2,
        // 1080x1920 gives round(1080/480) = round(2.25) = 2, and an image within 480x800 keeps 1.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * compress image,another method to compress image.
     */
    private Bitmap compressImage(String file, BitmapFactory.Options options) {
        Bitmap image = BitmapFactory.decodeFile(file, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int step = 100;
        // Quality drops by 5 from 100 until bytes/1024 is at most 300; integer division lets up to
        // 308223 bytes pass, e.g. 450 KB at quality 100 is re-encoded at 95, 90 and so on.
        while (baos.toByteArray().length / 1024 > m_iCompressPicSize) {
            step -= m_iCompressPicStep;
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, step, baos);
        }
        image.recycle();

        // The compressed bytes are decoded back into a new Bitmap because the caller needs a
        // Bitmap to write; the source image has been recycled above.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);

        return bitmap;
    }
}
