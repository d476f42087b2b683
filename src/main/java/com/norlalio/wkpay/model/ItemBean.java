/*
 * Holds one selectable list item: a name, an int type and a checked flag. The constructor always
 * starts isCb as false. The fields are package-private, so code in the same package can change
 * them without the setters.
 */
package com.norlalio.wkpay.model;

public class ItemBean {
    String itemName;
    boolean isCb;
    int type;

    public ItemBean ( String itemName, int type ) {
        this.itemName = itemName;
        this.isCb = false;
        this.type = type;
    }

    public String getItemName ( ) {
        return itemName;
    }

    public void setItemName ( String itemName ) {
        this.itemName = itemName;
    }

    public boolean isCb ( ) {
        return isCb;
    }

    public void setCb ( boolean cb ) {
        isCb = cb;
    }

    public int getType () {
        return type;
    }

    public void setType ( int type ) {
        this.type = type;
    }
}
