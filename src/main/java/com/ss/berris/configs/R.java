package com.ss.berris.configs;

public final class R {
}
