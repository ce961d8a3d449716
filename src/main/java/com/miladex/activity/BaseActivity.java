package com.miladex.activity;

import android.support.v4.app.FragmentActivity;

/**
 * MainActivity 的基类
 */
public class BaseActivity extends FragmentActivity {

}
