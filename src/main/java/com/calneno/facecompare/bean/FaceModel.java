/*
 * Holds four part scores that are only written, through setters, and read back as one
 * Chinese-labelled line by toString.
 */
package com.calneno.facecompare.bean;

/**
 * Similarity of two faces, part by part, as Face++ recognition/compare gives it (0..100).
 */
public class FaceModel {
    private double eye;
    private double eyebrow;
    private double mouth;
    private double nose;

    public void setEye(double eye) {
        this.eye = eye;
    }

    public void setEyebrow(double eyebrow) {
        this.eyebrow = eyebrow;
    }

    public void setMouth(double mouth) {
        this.mouth = mouth;
    }

    public void setNose(double nose) {
        this.nose = nose;
    }

    @Override
    public String toString() {
        // Unset parts print as 0.0, and doubles print in Java's default form, for example 87.5.
        return "眼睛：" + eye + "，眉毛：" + eyebrow + "，嘴巴：" + mouth + "，鼻子：" + nose;
    }
}
