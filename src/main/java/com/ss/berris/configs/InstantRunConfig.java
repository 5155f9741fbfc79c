package com.ss.berris.configs;

import java.io.Serializable;

/**
 * An instant run a theme offers; the instant-run screen stores the chosen ones as entries.
 */
public final class InstantRunConfig implements Serializable {

    private final String name;
    private final String desc;

    public InstantRunConfig(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public final String getName() {
        return name;
    }

    public final String getDesc() {
        return desc;
    }
}
