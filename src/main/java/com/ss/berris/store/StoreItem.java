/*
 * Defines the shared persisted base for store entries: a database model that is also payable.
 * Subclasses supply the image, the name, the light-theme flag and how to merge fresh data. Each
 * item carries a scope column, filled with the app's current scope when the object is created, and
 * it counts as valid only while that stored scope equals the current one.
 */
package com.ss.berris.store;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.ss.berris.helper.Constants;

import billing.SkuConfig;

import indi.shinado.piping.downloadable.Payable;
import indi.shinado.piping.downloadable.Skuable;

public abstract class StoreItem extends Model implements Payable {

    public static final Companion Companion = new Companion();

    @Column(name = "scope")
    private int scope = Constants.Companion.getScope();

    public abstract String getImage();

    public abstract boolean isLightTheme();

    public abstract String getItemName();

    public abstract boolean update(Object source);

    public boolean isValid() {
        if(scope == Constants.Companion.getScope()){
            return true;
        }

        return false;
    }

    public final int getScope() {
        return this.scope;
    }

    public final void setScope(int scope) {
        this.scope = scope;
    }

    public static final class Companion {

        private Companion() {
        }

        public final Skuable getSubscriptionMonthly() {
            return new Skuable() {

                @Override
                public String getSku() {
                    return SkuConfig.INSTANCE.getSubscriptionMonthlySku();
                }

                @Override
                public String pricing() {
                    return "$1.5";
                }
            };
        }
    }
}
