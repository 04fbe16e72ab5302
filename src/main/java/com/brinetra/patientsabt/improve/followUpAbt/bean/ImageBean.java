/*
 * Serializable entry with type, time and value strings, listed by AbtlaboratoryAndImagingBean.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {

    public String type;
    public String time;
    public String value;
}
