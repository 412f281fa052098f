/*
 * Stores document photos for the current driver: setupDocument attaches a file named after the
 * document type in the app's external files directory. saveImageToDocument loads the chosen image,
 * scales it down, rotates driver pictures, and writes the result to that file.
 */
package br.com.mitario.rules;

import android.content.Context;
import android.graphics.Bitmap;

import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Document;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.ImageUtils;
import br.com.mitario.utils.Injection;

import java.io.File;
import java.io.IOException;

@SuppressWarnings("WeakerAccess")
public class DocumentRules {
    /**
     * Target size for the driver's own picture, smaller than the 1024 used for other documents.
     */
    public static final int DRIVER_PICTURE_IMAGE_SIZE = 512;
    public static final int OTHERS_DOCUMENTS_IMAGE_SIZE = 1024;

    DocumentRules() {

    }

    public static void setupDocument(Context context, String type) {
        // The file name is the type plus ".jpg", so saving a type again overwrites the earlier
        // image.
        File file = new File(context.getExternalFilesDir(null), type + ".jpg");
        DriverManager.getInstance().getDriver().setupDocument(type, file);
    }

    public static boolean saveImageToDocument(Context context, String imagePath, String type) throws IOException {
        boolean result;

        Document document = DriverManager.getInstance().getDriver().getDocuments().get(type);
        // An unknown type is logged and reported as false instead of throwing.
        if (document == null) {
            Crashes.ouch("Document null: " + type).log();
            result = false;

        } else {
            // A document without a file gets one attached before the image is written.
            if (document.file == null) {
                DocumentRules.setupDocument(context, type);
            }

            ImageUtils imageUtils = Injection.getInstance().getImageUtils();

            Bitmap original = imageUtils.getBitmap(context, imagePath);

            boolean isDriverPicture = document.isDriverPicture();

            int imageSize = isDriverPicture ? DRIVER_PICTURE_IMAGE_SIZE : OTHERS_DOCUMENTS_IMAGE_SIZE;
            Bitmap bitmap = imageUtils.scaleDown(original, imageSize);

            // Only driver pictures are rotated, by the angle imageUtils reads from the source
            // image.
            if (isDriverPicture) {
                int rotation = imageUtils.getRotationInDegrees(imagePath);
                bitmap = imageUtils.rotateBitmap(bitmap, rotation);
            }

            // The result reports whether writeToFile succeeded; IOException from the image helpers
            // reaches the caller.
            result = imageUtils.writeToFile(bitmap, document.file);
        }

        return result;
    }
}
