package indi.shinado.piping.bridge;

import com.ss.berris.configs.InstantRunConfig;

import java.util.ArrayList;

/**
 * A theme that offers instant-run entries and reloads them when the user changes the list.
 */
public interface IInstantRun {

    ArrayList<InstantRunConfig> getInstantRunnable();

    void updateInstantRuns();
}
