/*
 * Prepares and fills the image files of the current driver's documents. setupDocument names a JPEG
 * in the app's external pictures directory after the document and hands it to the driver.
 * saveImageToDocument loads a picture, shrinks it, rotates it if it is the driver's own photo, and
 * writes it to the document's file, calling setupDocument first when no file is set.
 */
package br.com.mitario.domain.rule;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.utils.ImageUtils;
import br.com.mitario.domain.Document;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.ui.di.ImageUtilsInjection;

import java.io.File;
import java.io.IOException;

public class DocumentRules {

    /**
     * Size limit passed to scaleDown for the driver's photo; other documents use the larger limit
     * below.
     */
    public static final int DRIVER_PICTURE_IMAGE_SIZE = 512;

    public static final int OTHERS_DOCUMENTS_IMAGE_SIZE = 1024;

    DocumentRules() {}

    public static void setupDocument(Context context, String name) {
        // The document name becomes the file name, so a document named X maps to X.jpg.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".jpg");

        DriverManager driverManager = DriverManager.getInstance();
        driverManager.getDriver().setupDocument(name, file);
    }

    public static boolean saveImageToDocument(Context context, String imagePath, String documentName) throws IOException {
        Document document = DriverManager.getInstance().getDriver().getDocuments().get(documentName);

        if (document == null) {
            // An unknown document name is logged and reported as false, not thrown.
            Crashes.ouch("Document null: "+ documentName).log();
            return false;
        }

        if (document.getFile() == null) {
            // Runs before the write below, which reads document.getFile() again.
            setupDocument(context, documentName);
        }

        ImageUtils imageUtils = ImageUtilsInjection.getInstance().getImageUtils();
        Bitmap finalImage = imageUtils.getBitmap(context, imagePath);
        // When no bitmap is returned, nothing is written and the result is false.
        if (finalImage != null) {

            final boolean isDriverPicture = document.isDriverPicture();
            // Scaling happens before rotation, so the rotation works on the smaller bitmap.
            finalImage = imageUtils.scaleDown(finalImage, isDriverPicture ? DRIVER_PICTURE_IMAGE_SIZE : OTHERS_DOCUMENTS_IMAGE_SIZE);

            if (isDriverPicture) {
                // The angle is read from the original imagePath, not from the scaled bitmap.
                float rotationInDegrees = imageUtils.getRotationInDegrees(imagePath);
                finalImage = imageUtils.rotateBitmap(finalImage, rotationInDegrees);
            }

            // The result is writeToFile's own success flag; an IOException from these steps goes
            // to the caller.
            return imageUtils.writeToFile(finalImage, document.getFile());
        }

        return false;
    }
}
