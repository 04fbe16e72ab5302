/*
 * Holds a city search result; its name is the text shown in selection lists.
 */
package com.brinetra.patientsabt.database.beans;

import com.brinetra.patientsabt.custom.selectlist.IText;

public class SearchCity implements IText {
    public String id;
    public String code;
    public String name;

    @Override
    public String getText() {
        return name;
    }
}
