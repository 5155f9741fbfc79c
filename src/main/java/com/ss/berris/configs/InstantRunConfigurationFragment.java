package com.ss.berris.configs;

import com.ss.common.b.c_2;

/**
 * Declares no members of its own, so every behavior comes from its superclass.
 */
public final class InstantRunConfigurationFragment extends c_2{
}
