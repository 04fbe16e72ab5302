package com.brinetra.patientsabt.custom.selectlist;

import com.brinetra.patientsabt.database.beans.City;
import com.brinetra.patientsabt.database.beans.Province;

/**
 * Home of the province/city picker's result type, CityModel. The picker screen itself is not in
 * this tree.
 */
public class SelectFragment {

    /**
     * The picked province and city, posted on EventBus.
     */
    public static class CityModel {
        public Province province;
        public City city;
    }
}
