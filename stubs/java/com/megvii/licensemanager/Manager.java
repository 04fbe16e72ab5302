package com.megvii.licensemanager;

import android.content.Context;

/**
 * Stand-in for the Megvii licence SDK's Manager, the client of a licence server that can't be had
 * here: it gets no licence, so every registered manager stays unlicensed (checkCachedLicense() 0).
 */
public class Manager {

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager manager) {
    }

    /**
     * Would fetch a licence for this device; there is no licence server, so nothing is fetched.
     */
    public void takeLicenseFromNetwork(String uuid) {
    }
}
