/*
 * Process-wide holder for one ImageUtils: getInstance lazily creates the holder, setInstance
 * replaces it, and getImageUtils builds the ImageUtils on first request and returns that same
 * object on later calls to the same holder.
 */
package br.com.mitario.ui.di;

import android.support.annotation.NonNull;

import br.com.mitario.core.utils.ImageUtils;

public class ImageUtilsInjection {

    private ImageUtils mImageUtils;
    private static ImageUtilsInjection sInstance;

    public ImageUtils getImageUtils(){
        if (mImageUtils == null) {
            mImageUtils = new ImageUtils();
        }
        return mImageUtils;
    }

    @NonNull
    public static synchronized ImageUtilsInjection getInstance() {
        if (sInstance == null) {
            sInstance = new ImageUtilsInjection();
        }

        return sInstance;
    }

    public static synchronized void setInstance(@NonNull ImageUtilsInjection injection) {
        // Explicit check because @NonNull is only an annotation and does not stop a null argument
        // at runtime; rejecting it keeps getInstance from ever returning null.
        if (injection == null) {
            throw new IllegalArgumentException("Injection cannot be null");
        }
        ImageUtilsInjection.sInstance = injection;
    }

}
