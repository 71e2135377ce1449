/*
 * Hands an existing file, named by the path given at construction, to the Android print framework
 * without rendering anything itself. The framework calls onLayout first, which reports a document
 * called "name" with no page count set, then onWrite, which copies the file's bytes unchanged into
 * the destination descriptor and reports all pages as written.
 */
package com.sellelia.focusapp.train.adapter;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyPrintDocumentAdapter extends PrintDocumentAdapter {
    private Context mContext;
    private String mFilePath;
    private PrintedPdfDocument mPdfDocument;
    public int totalpages = 1;
    public PdfDocument myPdfDocument;

    /**
     * The path is only opened in onWrite, so a missing file surfaces there as a write failure
     * rather than here.
     */
    public MyPrintDocumentAdapter(Context context, String filePath) {
        mContext = context;
        mFilePath = filePath;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Passing true as the changed flag tells the framework the layout content changed, so it asks
     * for a fresh write after each layout.
     */
    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        // 判断是否取消打印操作
        if (cancellationSignal.isCanceled()) {
            // A cancelled layout is reported back and the method stops before any document info is
            // built.
            callback.onLayoutCancelled();
            return;
        }
        // 构建打印文档信息
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("name")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build();

        // 传递布局信息给打印框架
        callback.onLayoutFinished(info, true);
    }



    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // 这里的代码简化为将 PDF 文件写入打印输出流

        InputStream input = null;
        OutputStream output = null;

        try {
            input = new FileInputStream(mFilePath);
            output = new FileOutputStream(destination.getFileDescriptor());

            // The copy runs in 1024-byte chunks until read returns -1 at end of file, so a
            // 2500-byte file is written as 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            int bytesRead;

            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }

            // Called only when the copy finishes; on any exception onWriteFailed is reported
            // instead.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (FileNotFoundException ee) {
            // Both catch branches pass the exception message as the failure reason, and that
            // message may be null.
            callback.onWriteFailed(ee.getMessage());
        } catch (Exception e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failing close on the output still lets
            // the input close.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                // 忽略异常
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                // 忽略异常
            }
        }
        // This toast runs after the finally block on every path, so it appears whether the copy
        // succeeded or failed.
        Toast.makeText(mContext, "已准备好打印，点击右上角蓝色图标开始打印", Toast.LENGTH_SHORT).show();
    }



}
