package com.bigkoo.convenientbanner.holder;

/**
 * Replacement for ConvenientBanner's CBViewHolderCreator: makes one Holder per page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
