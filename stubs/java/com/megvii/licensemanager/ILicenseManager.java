package com.megvii.licensemanager;

/**
 * Stand-in for the Megvii licence SDK: what Manager needs of a product's licence manager.
 */
public interface ILicenseManager {
    /**
     * The licence cached on this device: positive when one is held. The stand-ins never hold one.
     */
    long checkCachedLicense();
}
