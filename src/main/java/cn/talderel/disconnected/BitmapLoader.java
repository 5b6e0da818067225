/*
 * Decodes a media-store image in two passes. The first pass reads only the bounds, and the second
 * decodes with a sample size from NewItemActivity.calculateInSampleSize, so the bitmap comes out
 * near reqWidth by reqHeight. Any failure prints the stack trace and returns null.
 */
package cn.talderel.disconnected;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Decodes images from the media store, scaled down to about the requested size.
 */
class BitmapLoader {

	static Bitmap loadBitmap(Context context, long imageId, int reqWidth, int reqHeight) {
		// The id is appended to the external images collection URI.
		return loadBitmap(context, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId), reqWidth, reqHeight);
	}

	static Bitmap loadBitmap(Context context, Uri resourceUri, int reqWidth, int reqHeight) {
		Bitmap cacheBitmap = null;
        
		final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        
        try {
			// With inJustDecodeBounds set, this fills only the options' outWidth and outHeight and
			// decodes no pixels.
			BitmapFactory.decodeStream(context.getContentResolver().openInputStream(resourceUri), null, options);
	    	options.inSampleSize = NewItemActivity.calculateInSampleSize(options, reqWidth, reqHeight);
	    	options.inJustDecodeBounds = false;
	    	
			cacheBitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(resourceUri), null, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		return cacheBitmap;
	}
}
