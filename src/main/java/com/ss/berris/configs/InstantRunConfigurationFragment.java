/*
 * Declares a final subclass of InstantRunConfigFragment that adds no members of its own.
 */
package com.ss.berris.configs;

public final class InstantRunConfigurationFragment extends InstantRunConfigFragment {
}
