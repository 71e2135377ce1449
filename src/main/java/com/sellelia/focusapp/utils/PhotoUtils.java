/*
 * Wraps the system gallery, camera and crop screens in startActivityForResult calls, so each
 * result reaches the calling activity under the requestCode it passed. The crop call writes its
 * image to desUri instead of returning it, and getBitmapFromUri decodes it from there. getPath
 * turns a document, content or file uri back into a file path; media-store lookups go through
 * getDataColumn, which reads the DATA column.
 */
package com.sellelia.focusapp.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.InputStream;

/** Photo picking, camera capture and cropping through the system apps, and reading the result. */
public class PhotoUtils {

    /** Opens the gallery to pick an image; the result comes back under requestCode. */
    public static void openPic(Activity activity, int requestCode) {
        // ACTION_PICK on the external images table limits the choice to images, and the chosen
        // item's uri comes back in the result intent.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the camera; the photo is written to imageUri. */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The grant flags give the camera app read and write access to imageUri when it is a
        // content uri owned by this app; without them it has no permission to write the photo
        // there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Crops orgUri with the system crop screen to an aspectX:aspectY image of width x height,
     * written to desUri.
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY,
                                    int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop screen reads orgUri and writes desUri, so it needs both grants.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With return-data false and EXTRA_OUTPUT set, the cropped JPEG is written to desUri and
        // is not sent back inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Decodes the image at uri, or null when it cannot be read. */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        // Try-with-resources closes the stream on every path, and any failure, such as a missing
        // file or a refused uri, becomes null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** File path behind a file, media or document uri, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        // A null uri gives null before any provider is asked.
        if (uri == null) return null;
        // Document uris are split by provider authority, and each branch rebuilds either a path or
        // a media-store query from the document id.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids here look like "primary:DCIM/a.jpg", which splits into "primary" and
                // "DCIM/a.jpg". Only the primary volume is mapped, to the external storage root
                // plus the rest; other volumes fall through to null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // An id such as "raw:/storage/x.pdf" already holds the path after its
                // four-character prefix.
                if (docId.startsWith("raw:")) return docId.substring(4);
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Media ids look like "image:57": the part before the colon picks the images,
                // video or audio table, and the part after it is matched against _id. An unknown
                // type or an id without a colon gives null.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null || split.length < 2) return null;
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        // Any other content uri is queried directly for its DATA column, while a file uri already
        // carries the path.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Queries only the DATA column with the given selection and returns the first row's value. A
     * null cursor, an empty result or any query error, such as a missing column, gives null, and
     * the cursor is closed either way.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
