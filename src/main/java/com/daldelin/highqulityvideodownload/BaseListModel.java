/*
 * Specializes BaseListHolder for ItemModel elements, always passing false to its constructor.
 */
package com.daldelin.highqulityvideodownload;

public final class BaseListModel extends BaseListHolder<ItemModel> {
   public BaseListModel() {
       super(false);
   }
}
