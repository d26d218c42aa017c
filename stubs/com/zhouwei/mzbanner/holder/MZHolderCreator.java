/*
 * Stand-in for the MZBannerView library (com.zhouwei.mzbanner): gives a new holder for each page
 * the banner makes.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
