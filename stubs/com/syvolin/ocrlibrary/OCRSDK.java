// Stand-in for the maker's OCR library, which no registry serves: it hands the image to
// Debian's tesseract-ocr (Chinese and English) and returns the text it reads.
package com.syvolin.ocrlibrary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class OCRSDK {
    private static final OCRSDK sInstance = new OCRSDK();

    public static OCRSDK getInstance() {
        return sInstance;
    }

    /**
     * tesseract needs no set-up of the app's.
     */
    public void init(Context context) {
    }

    /**
     * The text of the image file, trimmed; empty when it holds none or can't be read.
     */
    public String getText(String imagePath) {
        try {
            Process process = new ProcessBuilder("tesseract", imagePath, "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            process.waitFor();
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
