/*
 * Each Theme is an ActiveAndroid row in the "Theme" table and also a store item. The server
 * constructor fills every column from an ISObject, and update copies another Theme's columns into
 * this row and saves it. Equality rests on the server id alone. The purchased flag is not a
 * column, so only this object's isFree reflects a purchase. The preview string is exposed under
 * three getter names, and tags are split from one string each time they are requested.
 */
package com.ss.berris.themes;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ss.berris.store.StoreItem;
import com.ss.common.CommonApp;

import indi.shinado.piping.saas.ISObject;

import java.io.File;
import java.io.Serializable;

@Table(
        name = "Theme"
)
public final class Theme extends StoreItem implements Serializable {

    @Column(name = "serverId")
    private int sId;
    @Column(name = "name")
    private String name;
    @Column(name = "packageName")
    private String packageName;
    @Column(name = "className")
    private String className;
    @Column(name = "preview")
    private String preview;
    @Column(name = "url")
    private String url;
    @Column(name = "price")
    private String price;
    @Column(name = "sku")
    private String sku;
    @Column(name = "free")
    private boolean free;
    @Column(name = "tags")
    private String tags;
    @Column(name = "isLightTheme")
    private boolean lightTheme;
    @Column(name = "lastUpdateTime")
    private long lastUpdateTime;

    /**
     * Set by a purchase or the purchase history for this session; not stored.
     */
    private boolean purchased;

    /**
     * Defaults are sId 0, empty strings, free and dark.
     */
    public Theme() {
        super();
        this.name = "";
        this.packageName = "";
        this.className = "";
        this.preview = "";
        this.url = "";
        this.price = "";
        this.sku = "";
        this.tags = "";
        this.free = true;
    }

    /**
     * Reads the server fields named with a "c" prefix. Like Wallpaper, the scope comes from the record.
     */
    public Theme(ISObject obj) {
        super();
        this.sId = obj.getInt("cId");
        this.name = obj.getString("cName");
        this.packageName = obj.getString("cPackageName");
        this.className = obj.getString("cClassName");
        this.preview = obj.getString("cPreview");
        this.url = obj.getString("cUrl");
        this.price = obj.getString("cPrice");
        this.sku = obj.getString("cSku");
        this.free = obj.getBoolean("cFree");
        this.tags = obj.getString("cTags");
        this.lightTheme = obj.getBoolean("cLightTheme");
        // The record's "updatedAt" date is stored as epoch milliseconds.
        this.lastUpdateTime = obj.getDate("updatedAt").getTime();
        this.setScope(obj.getInt("cScope"));
    }

    /**
     * A purchased theme counts as free for this user.
     */
    @Override
    public boolean isFree() {
        return free || purchased;
    }

    @Override
    public void purchased() {
        this.purchased = true;
    }

    @Override
    public String pricing() {
        return price;
    }

    @Override
    public void setPrice(String price) {
        this.price = price;
    }

    public final String getPrice() {
        return price;
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public int getServerId() {
        return sId;
    }

    /**
     * Matches hashCode, since both depend on sId alone, as in Wallpaper.
     */
    public boolean equals(Object obj) {
        return obj instanceof Theme && ((Theme) obj).sId == this.sId;
    }

    public int hashCode() {
        return this.sId;
    }

    @Override
    public boolean update(Object source) {
        // A source that is not a Theme copies nothing, but the row is still saved and its validity
        // returned.
        if (source instanceof Theme) {
            Theme theme = (Theme) source;
            this.name = theme.name;
            this.packageName = theme.packageName;
            this.className = theme.className;
            this.preview = theme.preview;
            this.url = theme.url;
            this.price = theme.price;
            this.sku = theme.sku;
            this.free = theme.free;
            this.tags = theme.tags;
            this.lightTheme = theme.lightTheme;
            this.lastUpdateTime = theme.lastUpdateTime;
            // The scope is copied too, so an update carries the server's current scope into the
            // stored row.
            this.setScope(theme.getScope());
        }

        this.save();
        // The result is StoreItem's validity check after saving, not whether any fields were
        // copied.
        return this.isValid();
    }

    @Override
    public boolean isLightTheme() {
        return lightTheme;
    }

    @Override
    public String getImage() {
        return preview;
    }

    public final String getPreview() {
        return preview;
    }

    public final String getPreviewUrl() {
        return preview;
    }

    @Override
    public String getItemName() {
        return name;
    }

    public final String getName() {
        return name;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getClassName() {
        return className;
    }

    public final void setClassName(String className) {
        this.className = className;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Where the theme's APK is downloaded to; the FileProvider shares it with the installer.
     */
    public final String getFilePath() {
        // The path is built from the package name under the app's files directory, e.g. package
        // "a.b" gives files/themes/a.b.apk, so two themes with the same package share one file.
        return new File(CommonApp.getInstance().getFilesDir(), "themes/" + packageName + ".apk").getAbsolutePath();
    }

    /**
     * The server's tags are one comma-separated string.
     */
    public final String[] getTags() {
        // An empty string gives no tags instead of one empty tag; otherwise the parts keep their
        // spaces and trailing empty parts are dropped by split.
        return tags.isEmpty() ? new String[0] : tags.split(",");
    }
}
