/*
 * Holds one person's ID card number, name, card image URL and project ID. It is built by two
 * newInstance factories: one reads an Idcard result, the other takes separate values.
 */
package com.brinetra.patientsabt.improve.users.entity;

import android.support.annotation.Nullable;

import com.megvii.idcard.services.help.Idcard;

public class CardInfo {
    public String idcardNum;

    public String name;

    public String cardUrl;

    /**
     * Returns "" instead of null, so callers never get a null URL from this getter.
     */
    public String getCardUrl() {
        return cardUrl == null ? "" : cardUrl;
    }

    public String projectId;

    /**
     * Static, so every CardInfo shares one userId. Each call of the five-argument newInstance
     * overwrites it for all instances.
     */
    public static String userId;

    /**
     * Copies only number, name and URL. projectId stays null and the shared userId is left
     * unchanged.
     */
    public static CardInfo newInstance(Idcard card) {
        CardInfo cardInfo = new CardInfo();
        cardInfo.idcardNum = card.getId_card_number();
        cardInfo.name = card.getName();
        cardInfo.cardUrl = card.getCardUrl();
        return cardInfo;
    }

    public static CardInfo newInstance(@Nullable String userId, @Nullable String idcardnum, @Nullable String name,
                                       @Nullable String projectId, @Nullable String cardUrl) {
        CardInfo cardInfo = new CardInfo();
        CardInfo.userId = userId;
        cardInfo.idcardNum = idcardnum;
        cardInfo.name = name;
        cardInfo.projectId = projectId;
        cardInfo.cardUrl = cardUrl;
        return cardInfo;
    }

}
