/*
 * Models the form as nested public beans with a getter for each field, holding data only and no
 * logic. Top-level fields are either an Item, a Texts or a Group. The type parameter of a Group
 * fixes the shape of its value: proofAgain holds a ProofAgainValue, cdog a CdogValue, treatment a
 * TreatmentValue and effect an EffectValue, each made of Item entries. Any entry missing from the
 * JSON stays null, so readers must check every level.
 */
package com.brinetra.patientsabt.improve.users.entity;

import java.util.List;

/**
 * The medical application form, sent as a JSON string inside GlwLookMedicineBean.Medicaldetail.
 * Each entry is a title with a text value, a list of texts, or a group of such entries.
 */
public class MedicaldetailBean {
    public Texts medicalcheck;
    /**
     * A Group whose value holds the Ph and BcrAbl items rather than a single text.
     */
    public Group<ProofAgainValue> proofAgain;
    public Texts proof;
    public Item positon;
    public Group<CdogValue> cdog;
    /**
     * A top-level Item, separate from the CD34 inside cdog's CdogValue.
     */
    public Item CD34;
    public Item result;
    public Item treatmentModel;
    public Item isTolerance;
    public Item againDosage;
    public Group<TreatmentValue> treatment;
    public Group<EffectValue> effect;
    public Item suggest;
    public Item isStandard;

    public Texts getMedicalcheck() { return medicalcheck; }
    public Group<ProofAgainValue> getProofAgain() { return proofAgain; }
    public Texts getProof() { return proof; }
    public Item getPositon() { return positon; }
    public Group<CdogValue> getCdog() { return cdog; }
    public Item getCD34() { return CD34; }
    public Item getResult() { return result; }
    public Item getTreatmentModel() { return treatmentModel; }
    public Item getIsTolerance() { return isTolerance; }
    public Item getAgainDosage() { return againDosage; }
    public Group<TreatmentValue> getTreatment() { return treatment; }
    public Group<EffectValue> getEffect() { return effect; }
    public Item getSuggest() { return suggest; }
    public Item getIsStandard() { return isStandard; }

    /** A title with one text value. */
    public static class Item {
        public String title;
        public String value;

        public String getTitle() { return title; }
        public String getValue() { return value; }
    }

    /** A title with a list of text values. */
    public static class Texts {
        public String title;
        /**
         * The only value here that is a list of texts; an Item holds a single string.
         */
        public List<String> value;

        public String getTitle() { return title; }
        public List<String> getValue() { return value; }
    }

    /** A title with a group of entries as its value. */
    public static class Group<V> {
        public String title;
        /**
         * Typed by the Group's parameter. For example, for effect this is an EffectValue with the
         * HR, CyR, MR and PD items.
         */
        public V value;

        public String getTitle() { return title; }
        public V getValue() { return value; }
    }

    public static class ProofAgainValue {
        public Item Ph;
        public Item BcrAbl;

        public Item getPh() { return Ph; }
        public Item getBcrAbl() { return BcrAbl; }
    }

    public static class CdogValue {
        public Item CD34;
        public Item CD117;
        public Item DOG1;

        public Item getCD34() { return CD34; }
        public Item getCD117() { return CD117; }
        public Item getDOG1() { return DOG1; }
    }

    public static class TreatmentValue {
        public Item Imatinib;
        public Item TKI;
        public Item NoTKI;
        public Item BMT;
        public Item Other;

        public Item getImatinib() { return Imatinib; }
        public Item getTKI() { return TKI; }
        public Item getNoTKI() { return NoTKI; }
        public Item getBMT() { return BMT; }
        public Item getOther() { return Other; }
    }

    public static class EffectValue {
        public Item HR;
        public Item CyR;
        public Item MR;
        public Item PD;

        public Item getHR() { return HR; }
        public Item getCyR() { return CyR; }
        public Item getMR() { return MR; }
        public Item getPD() { return PD; }
    }
}
