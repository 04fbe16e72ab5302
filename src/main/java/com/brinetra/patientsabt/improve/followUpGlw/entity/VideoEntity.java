/*
 * Holds a video with its cover, both remote and local. It does not implement IAttachment, so
 * PictureAdapter cannot take it.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

public class VideoEntity{

    public String checkVedio;

    public String checkVedioType;


    public String checkVedioSize;

    public String local;

    public String coverUrl;

    public String coverLocalUrl;

    public VideoEntity() {
    }

}
