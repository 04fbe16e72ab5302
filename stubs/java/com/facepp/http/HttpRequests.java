package com.facepp.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facepp.error.FaceppParseException;
import com.megvii.StandInScreen;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Face++ v2 SDK's client, working on this device instead of the Face++ servers:
 * detection/detect finds one face in any image file it can decode (face_id = SHA-1 of the file's
 * content) and remembers the file; recognition/compare compares the two remembered images on a
 * 16x16 grid of pixels, one band of rows per face part (identical images give 100).
 */
public class HttpRequests {
    private static final int GRID = 16;

    private final Map<String, File> faces = new HashMap<>();

    /**
     * All four arguments are ignored here, while the real client sends the key and secret with
     * each request to the Face++ servers.
     */
    public HttpRequests(String apiKey, String apiSecret, boolean isCN, boolean isDebug) {
    }

    /**
     * Gives one face, with only a face_id, for any file that decodes as an image, and none
     * otherwise. It takes no image URL. The real service finds the actual faces and also accepts a
     * URL.
     */
    public JSONObject detectionDetect(PostParameters params) throws FaceppParseException {
        if (params.img == null) {
            throw new FaceppParseException("detection/detect: only image files are read here");
        }
        try {
            JSONArray face = new JSONArray();
            byte[] bytes = StandInScreen.read(params.img);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                String faceId = sha1(bytes);
                faces.put(faceId, params.img);
                face.put(new JSONObject().put("face_id", faceId));
            }
            return new JSONObject().put("face", face);
        } catch (IOException | JSONException e) {
            throw new FaceppParseException("detection/detect: " + e.getMessage());
        }
    }

    /**
     * A face_id is known only to the instance whose detectionDetect made it, and the scores are
     * colour differences on a pixel grid rather than face matching as the service does.
     */
    public JSONObject recognitionCompare(PostParameters params) throws FaceppParseException {
        File file1 = faces.get(params.faceId1);
        File file2 = faces.get(params.faceId2);
        if (file1 == null || file2 == null) {
            throw new FaceppParseException("recognition/compare: unknown face_id");
        }
        try {
            Bitmap a = decode(file1);
            Bitmap b = decode(file2);
            if (a == null || b == null) {
                throw new FaceppParseException("recognition/compare: image can't be read");
            }
            JSONObject parts = new JSONObject()
                    .put("eyebrow", similarity(a, b, 3, 5))
                    .put("eye", similarity(a, b, 5, 7))
                    .put("nose", similarity(a, b, 7, 10))
                    .put("mouth", similarity(a, b, 10, 13));
            return new JSONObject()
                    .put("similarity", similarity(a, b, 0, GRID))
                    .put("component_similarity", parts);
        } catch (IOException | JSONException e) {
            throw new FaceppParseException("recognition/compare: " + e.getMessage());
        }
    }

    /**
     * 100 minus the mean colour difference (in percent) of the grid cells' centre pixels in rows
     * [fromRow, toRow).
     */
    private static double similarity(Bitmap a, Bitmap b, int fromRow, int toRow) {
        long diff = 0;
        for (int row = fromRow; row < toRow; row++) {
            for (int col = 0; col < GRID; col++) {
                int p = a.getPixel((2 * col + 1) * a.getWidth() / (2 * GRID), (2 * row + 1) * a.getHeight() / (2 * GRID));
                int q = b.getPixel((2 * col + 1) * b.getWidth() / (2 * GRID), (2 * row + 1) * b.getHeight() / (2 * GRID));
                for (int shift = 0; shift <= 16; shift += 8) {
                    diff += Math.abs(((p >> shift) & 0xff) - ((q >> shift) & 0xff));
                }
            }
        }
        double mean = diff / (3.0 * GRID * (toRow - fromRow) * 255);
        return Math.round((1 - mean) * 100000) / 1000.0;
    }

    private static Bitmap decode(File file) throws IOException {
        byte[] bytes = StandInScreen.read(file);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String sha1(byte[] bytes) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
