/*
 * Holds a medicine point's contact and location details. It sorts by the toneless pinyin of its
 * name.
 */
package com.brinetra.patientsabt.database.beans;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.io.Serializable;

public class MedPoint implements Comparable<MedPoint>, Serializable {
    public String address;
    public String contactinfo;
    public String name;
    public String opentime;
    public String setuptime;
    public int recycletype;
    public String cityId;
    public String simpleName;
    public String id;
    public String charityId;
    public String sender;
    public String sendercontact;
    public String senderemail;

    /**
     * Converts the name to pinyin with no separator and no tone marks, so a Chinese name sorts by
     * its Latin spelling.
     */
    public String getPinYinName(){
        return PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE);
    }
    /**
     * Both points are converted on every comparison, so sorting a list repeats the pinyin
     * conversion many times.
     */
    @Override
    public int compareTo(MedPoint medPoint) {
        return getPinYinName().compareTo(medPoint.getPinYinName());
    }
}
