// Stand-in for the BRVAH library's MultiItemEntity, written from its callers.
package com.chad.library.adapter.base.entity;

/**
 * A row that names its item type, which picks its layout in BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {

    int getItemType();
}
