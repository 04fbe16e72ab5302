/*
 * Plain bean: each getter and setter reads or writes one String field, and toString turns the OCR
 * fields into labelled lines for display.
 */
package com.megvii.idcard.services.help;

/**
 * Reply of the ID-card OCR service (filled by fastjson), plus cardUrl, the uploaded card image
 * that the app adds.
 */
public class Idcard {
    /**
     * Every field stays null until set, so any getter may return null.
     */
    private String name;
    private String id_card_number;
    private String gender;
    private String race;
    private String address;
    private String cardUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_card_number() {
        return id_card_number;
    }

    public void setId_card_number(String id_card_number) {
        this.id_card_number = id_card_number;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    @Override
    public String toString() {
        // One label per line joined with \n; cardUrl is left out, and an unset field prints as
        // "null", for example "民族：null".
        return "姓名：" + name + "\n身份证号：" + id_card_number + "\n性别：" + gender + "\n民族：" + race
                + "\n住址：" + address;
    }
}
