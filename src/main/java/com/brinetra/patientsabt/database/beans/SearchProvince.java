/*
 * Holds a province search result whose name is shown in selection lists.
 */
package com.brinetra.patientsabt.database.beans;

import com.brinetra.patientsabt.custom.selectlist.IText;

public class SearchProvince implements IText {
    public String id;
    public String name;
    @Override
    public String getText() {
        return name;
    }
}
