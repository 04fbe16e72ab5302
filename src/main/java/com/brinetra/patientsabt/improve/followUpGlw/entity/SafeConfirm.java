/*
 * Holds one confirmation record: an id, a name, a tip, an agent period as two strings, identity
 * card fields and boxes, all plain strings.
 */
package com.brinetra.patientsabt.improve.followUpGlw.entity;

import java.io.Serializable;

public class SafeConfirm implements Serializable {

    public String id;
    public String name;
    public String tipString;
    public String beginAgentTime;
    public String endAgentTime;
    public String idcardno;
    public String idcardicon;
    public String idcardphoto;
    public String boxes;
}
