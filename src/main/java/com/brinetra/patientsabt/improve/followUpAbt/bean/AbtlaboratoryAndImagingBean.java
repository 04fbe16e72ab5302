/*
 * Titled list of ImageBean entries, each with a type, time and value; the list starts empty rather
 * than null.
 */
package com.brinetra.patientsabt.improve.followUpAbt.bean;

import java.util.ArrayList;
import java.util.List;

public class AbtlaboratoryAndImagingBean {
    //检测List<ImageBean>
    public String title;
    public List<ImageBean> value = new ArrayList<>();

}
