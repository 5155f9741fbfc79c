/*
 * Wraps an InstantEntity as a multi-type list item. Items built from a type int carry no entity.
 * Items built from an entity are TYPE_ITEM and pass name, description, save, delete and index
 * updates through to that entity.
 */
package com.ss.berris.configs;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import indi.shinado.piping.pipes.impl.action.text.InstantEntity;

public class InstantItem implements MultiItemEntity {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_ITEM = 1;

    private int type = TYPE_ITEM;

    private InstantEntity entity;

    /**
     * The entity stays null here, so getName, save, delete and the other pass-through methods need
     * the entity constructor.
     */
    public InstantItem(int type){
        this.type = type;
    }

    public InstantItem(InstantEntity entity){
        this.entity = entity;
    }

    public void delete(){
        entity.delete();
    }

    public String getDescription() {
        return entity.desc;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getName() {
        return entity.name;
    }

    public int getType() {
        return type;
    }

    public void save(){
        entity.save();
    }

    public InstantEntity toEntity(){
        return entity;
    }

    public void updateIndex(int i) {
        entity.index = i;
        entity.updateIndex();
    }
}
