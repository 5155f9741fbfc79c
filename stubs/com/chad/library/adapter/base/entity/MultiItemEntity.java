package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the BRVAH library's MultiItemEntity, written from its callers: a row that names its
 * item type, which picks its layout in BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {

    int getItemType();
}
