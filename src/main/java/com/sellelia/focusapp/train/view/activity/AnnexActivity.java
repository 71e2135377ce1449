/*
 * Downloads a PDF from the address passed in the launching intent on a worker thread, saves it
 * under a time-based name in the app cache, displays it in the PDF view and lets the user print
 * it. initView shows the spinner and starts the download. downPdf writes the file, then returns to
 * the UI thread either to display it or to report failure. The file field is set by the worker
 * thread and read by the print button on the UI thread. Printing first checks the file with iText,
 * then hands it to the system print service.
 */
package com.sellelia.focusapp.train.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfReader;
import com.sellelia.focusapp.R;
import com.sellelia.focusapp.activity.BaseActivity;
import com.sellelia.focusapp.databinding.AnnexActivityBinding;
import com.sellelia.focusapp.train.adapter.MyPrintDocumentAdapter;
import com.sellelia.focusapp.utils.comm.viewshared.MyToast;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AnnexActivity extends BaseActivity<AnnexActivityBinding> {
    private RequestUtil requestUtil = new RequestUtil();
    private static final String TAG = "AnnexActivity";
    private SharedPreferences sharedPreferences;
    private File file;
    /**
     * Default address; initView replaces it with the intent's url extra.
     */
    private String urlStr = "https://files.example/six.pdf";

    @Override
    protected int getLayoutId() {

        // Window setup runs here as a side effect of returning the layout: a white status bar with
        // the light flag, which asks for dark status icons so they stay readable.
        getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.annex_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getStringExtra returns null when no url extra was sent, and that null then replaces the
        // default address.
        if (intent != null) {
            urlStr = intent.getStringExtra("url");
            Log.i(TAG, "downPdf: " + urlStr);
        }

        sharedPreferences = getSharedPreferences("com.sellelia.focusapp", MODE_PRIVATE);

        dataBindingUtil.backArrowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dataBindingUtil.down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // file stays null until downPdf names its target, and also when downPdf fails
                // before reaching that point, for example on a malformed address.
                if (file == null) {
                    MyToast.showModelToast(AnnexActivity.this, "文件不存在");
                } else {
                    Log.i(TAG, "downPdf: " + file.toString());
                    // doPrint checks the PDF before printing, so a file iText cannot open, or one
                    // with no pages, ends in a toast rather than a print job.
                    doPrint(file.toString());
                }
            }
        });

        // The spinner is hidden by the viewer's load-complete callback, or when the download
        // fails.
        dataBindingUtil.loadView.setVisibility(View.VISIBLE);
        // Android forbids network access on the main thread, so the download runs on a plain
        // worker thread and results come back through runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                downPdf();
            }
        });
        thread.start();

    }

    private void downPdf() {
        // The current time in milliseconds becomes the name, so each run normally gets a new file.
        String pdfName = System.currentTimeMillis() + ".pdf";
        OutputStream outputStream = null;
        try {
            URL url = new URL(urlStr);
            // openConnection only prepares the connection; the request is sent when getInputStream
            // is called below.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //判断文件目录是否存在
            File dir = this.getCacheDir();
            if (!dir.exists()) {
                Log.i(TAG, "downPdf:3-- ");
                dir.mkdirs();
            }
            // Assigned before any bytes arrive, so from here on the print button sees a non-null
            // file.
            file = new File(dir, pdfName);

            Log.i(TAG, "downPdf:file " + file.toString());
            // Sends the request; a failed connection or an error status surfaces as an
            // IOException, handled below.
            InputStream is = conn.getInputStream();
            // available() is only an estimate of the bytes readable without blocking, and it is
            // used here just for logging.
            Log.i(TAG, "downPdf: " + is.available());
            // With a time-based name, this branch is taken only if a file of that name is already
            // in the cache; that file is then shown as is.
            if (file.exists()) {
                //文件存在，执行展示PDF文件流程
                Log.i(TAG, "downPdf: exits");
            } else {//文件不存在，执行下载流程

                Log.i(TAG, "downPdf: bucunz");
                outputStream = new FileOutputStream(file);

                byte[] buffer = new byte[4096];
                int len;
                // read returns -1 at end of stream. Each pass writes only the len bytes just read,
                // so a final read of 1000 bytes writes 1000, not the whole 4096-byte buffer.
                while ((len = is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                Log.i(TAG, "downPdf: FileOutputStream");

                outputStream.flush();
            }
            //下载完成，显示文件
            final File downloaded = file;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    displayFromFile(downloaded);
                }
            });

        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so it must be caught first; both
            // paths report the same failure.
            e.printStackTrace();
            showDownloadError();
        } catch (IOException e) {
            e.printStackTrace();
            showDownloadError();
        } finally {
            try {
                // outputStream stays null when the file already existed or when an exception came
                // before the stream was opened.
                if (outputStream != null) {
                    outputStream.close();
                }
                Log.i(TAG, "downPdf: success");
            } catch (IOException e) {
                Log.i(TAG, "downPdf: fail");
                e.printStackTrace();
            }
        }
    }

    private void showDownloadError() {
        // Views may be touched only on the UI thread, and this method is called from the download
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataBindingUtil.loadView.setVisibility(View.GONE);
                MyToast.showModelToast(AnnexActivity.this, "文件下载失败");
            }
        });
    }

    /**
     * 检查PDF文件是否已加密或已损坏
     *
     * @return /true | PDF文件是正常打开的, false | PDF文件已加密或已损坏
     */
    public static boolean check(String pdfPath) {
        boolean isCheck = false;
        PdfReader reader = null;
        try {
            // PdfReader throws on a missing, unreadable or password-protected file, and the catch
            // turns that into false.
            reader = new PdfReader(pdfPath);
            // iText numbers pages from 1, so this reads the size of the first page.
            Document document = new Document(reader.getPageSize(1));
            document.open();
            reader = new PdfReader(pdfPath);
            int numberOfPages = reader.getNumberOfPages();
            // Only a readable file with at least one page passes: a 3-page file returns true and a
            // file with no pages returns false.
            if (numberOfPages != 0) {
                isCheck = true;
            }
            document.close();
        } catch (Exception e) {
            Log.d("PDFCheck", e.getMessage());
        }
        return isCheck;
    }


    private void doPrint(String pdfPath) {
        Log.i(TAG, "downPdf: 打印 " + pdfPath);
        // The check runs first so the print service is handed only a file iText could open.
        boolean check = check(pdfPath);
        if (!check) {
            MyToast.showModelToast(this, "文件下载失败");
            return;
        }
        //Android 4.4版本开始支持此功能，因此在这里判断用户的Android版本，若不符合则做出提示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取打印管理器
            PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
            // The job name is the app name with Document appended, so an app name X gives
            // XDocument.
            String jobName = getString(R.string.app_name) + "Document";
            //设置打印适配器，注意这里我们传入的adapter是我们自定义的MyPrintDocumentAdapter
            try {
                // A null attributes argument lets the print framework use its default settings.
                printManager.print(jobName, new MyPrintDocumentAdapter(this, pdfPath), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Android 版本过低不支持自定义打印", Toast.LENGTH_SHORT).show();
        }
    }

    //    加载pdf文件
    private void displayFromFile(File file) {
        try {
            Log.i(TAG, "downPdf: displayFromFile");

            // Called on the UI thread; the load callback posts to the UI thread to hide the
            // spinner.
            dataBindingUtil.loadPdfView.fromFile(file)
                    //允许滑动
                    .enableSwipe(true)
                    //禁止横向滑动
                    .swipeHorizontal(false)
                    //启动双击缩放
                    .enableDoubletap(true)
                    //设置默认时显示的页数 0
                    .defaultPage(0)
                    //渲染每一页
                    .onDraw(new OnDrawListener() {
                        @Override
                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                        }
                    })
                    //完成渲染所有页
                    .onDrawAll(new OnDrawListener() {
                        @Override
                        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                        }
                    })
                    //加载完成
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            // runOnUiThread runs the task at once when already on the UI thread
                            // and posts it otherwise.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataBindingUtil.loadView.setVisibility(View.GONE);
                                }
                            });

                        }
                    })
                    //页面改变
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {

                        }
                    })
                    .onPageScroll(new OnPageScrollListener() {
                        @Override
                        public void onPageScrolled(int page, float positionOffset) {

                        }
                    })
                    .onError(new OnErrorListener() {

                        @Override
                        public void onError(Throwable t) {

                        }
                    })
                    //加载页面错误
                    .onPageError(new OnPageErrorListener() {
                        @Override
                        public void onPageError(int page, Throwable t) {

                        }
                    })
                    .onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int nbPages) {

                        }
                    })
                    .onTap(new OnTapListener() {
                        @Override
                        public boolean onTap(MotionEvent e) {
                            return false;
                        }
                    })
                    //启动注释渲染（注释，如链接、文本等）
                    .enableAnnotationRendering(false)
                    //设置密码
                    .password(null)
                    //设置pdf scrollbar.ScrollHandle 帮助Scrolling (滑动)
                    .scrollHandle(null)
                    //改善低分辨率设备上的渲染
                    .enableAntialiasing(true)
                    //页间显示的间距
                    .spacing(0)  // in dp
                    //加载使用上述配置
                    .load();
            dataBindingUtil.loadPdfView.fitToWidth(dataBindingUtil.loadPdfView.getCurrentPage());
            // Setting min, mid and max zoom all to 3 pins the pinch limits and the double-tap zoom
            // steps to one 3x level.
            dataBindingUtil.loadPdfView.setMinZoom(3f);
            dataBindingUtil.loadPdfView.setMaxZoom(3f);
            dataBindingUtil.loadPdfView.setMidZoom(3f);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
