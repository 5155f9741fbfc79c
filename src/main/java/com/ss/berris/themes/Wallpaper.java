/*
 * Persists a wallpaper in the Wallpaper table as a free store item. It can be built from a remote
 * object, a single URL or explicit values. It is compared and hashed only by server ID, and it is
 * refreshed from a newer copy through update, which saves the row and reports whether it still
 * belongs to the current scope. The pricing members return empty or no-op values.
 */
package com.ss.berris.themes;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.ss.berris.store.StoreItem;

import indi.shinado.piping.saas.ISObject;

@Table(
        name = "Wallpaper"
)
public final class Wallpaper extends StoreItem {

    /**
     * This ID is the only field that equals and hashCode use, so two wallpapers with the same ID
     * but different URLs are equal.
     */
    @Column(name = "serverId")
    private int sId;
    @Column(name = "preview")
    private String preview;
    @Column(name = "url")
    private String url;
    @Column(name = "author")
    private String author;
    @Column(name = "authorImg")
    private String authorImg;
    @Column(name = "authorLink")
    private String authorLink;
    /**
     * Stored in the isLightTheme column; the no-argument constructor sets it to true.
     */
    @Column(name = "isLightTheme")
    private boolean lightTheme;

    @Override
    public void purchased() {
    }

    @Override
    public boolean isFree() {
        return true;
    }

    @Override
    public String pricing() {
        return "";
    }

    @Override
    public void setPrice(String price) {

    }

    public int getItemType() {
        return 0;
    }

    @Override
    public String getSku() {
        return "";
    }

    public boolean equals(Object obj) {
        return obj != null && obj instanceof Wallpaper && ((Wallpaper)obj).sId == this.sId;
    }

    public int hashCode() {
        // Using the ID as the hash keeps hashCode consistent with equals.
        return this.sId;
    }

    @Override
    public boolean update(Object wpp) {
        // Every field except the ID and scope is copied, so the row keeps its identity and scope.
        // A source that is not a Wallpaper changes no field.
        if (wpp instanceof Wallpaper) {
            this.preview = ((Wallpaper) wpp).preview;
            this.url = ((Wallpaper) wpp).url;
            this.author = ((Wallpaper) wpp).author;
            this.authorImg = ((Wallpaper) wpp).authorImg;
            this.authorLink = ((Wallpaper) wpp).authorLink;
            this.lightTheme = ((Wallpaper) wpp).lightTheme;
        }

        // The row is saved in every case. The return value then tells the caller whether the item
        // is in the current scope.
        this.save();
        return this.isValid();
    }

    @Override
    public boolean isLightTheme() {
        return lightTheme;
    }

    @Override
    public int getServerId() {
        return this.sId;
    }

    public final String getPreview() {
        return this.preview;
    }

    public final void setPreview(String preview) {
        this.preview = preview;
    }

    @Override
    public String getImage() {
        // The preview URL also serves as the store image.
        return this.preview;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getAuthorImg() {
        return this.authorImg;
    }

    public final void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }

    public final String getAuthorLink() {
        return this.authorLink;
    }

    public final void setAuthorLink(String authorLink) {
        this.authorLink = authorLink;
    }

    public String getItemName() {
        return "";
    }

    public final boolean getLightTheme() {
        return this.lightTheme;
    }

    public final void setLightTheme(boolean lightTheme) {
        this.lightTheme = lightTheme;
    }

    public final int getSId() {
        return sId;
    }

    public final void setSId(int sId) {
        this.sId = sId;
    }

    public Wallpaper(int sId
            , String preview
            , String url
            , String author
            , String authorImg
            , String authorLink
            , boolean lightTheme) {
        super();

        this.sId = sId;
        this.preview = preview;
        this.url = url;
        this.author = author;
        this.authorImg = authorImg;
        this.authorLink = authorLink;
        this.lightTheme = lightTheme;
    }

    public Wallpaper(String url) {
        // Starts from the default values, then uses the one URL for both the preview and the full
        // image.
        this();
        this.preview = url;
        this.url = url;
    }

    public Wallpaper() {
        // Defaults are ID 0, empty strings and a light theme.
        this(0, "", "", "", "", "", true);
    }

    public Wallpaper(ISObject obj) {
        super();

        this.sId = obj.getInt("cId");
        this.preview = obj.getString("cPreview");
        this.url = obj.getString("cUrl");
        this.author = obj.getString("cAuthor");
        this.authorImg = obj.getString("cAuthorImg");
        this.authorLink = obj.getString("cAuthorLink");
        this.lightTheme = obj.getBoolean("cLightTheme");
        // Unlike the other constructors, this one takes the scope from the remote object, so a
        // wallpaper from another scope fails isValid.
        this.setScope(obj.getInt("cScope"));
    }
}
