/*
 * Empty AppCompatActivity subclass that FragmentHostActivity extends.
 */
package com.ss.common.ui;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
