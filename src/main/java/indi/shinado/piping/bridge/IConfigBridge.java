package indi.shinado.piping.bridge;

/**
 * What the host offers a theme: open the theme's configuration or the store.
 */
public interface IConfigBridge {

    void config();

    void store();
}
