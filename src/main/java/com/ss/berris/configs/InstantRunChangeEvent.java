/*
 * Field-less event whose type alone is the message; it carries no data.
 */
package com.ss.berris.configs;

public final class InstantRunChangeEvent {
}
