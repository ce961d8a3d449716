/*
 * Declares an empty Activity with no layout or behavior of its own.
 */
package com.miladex.activity;

import android.app.Activity;

public class FindSchoolCourseListActivity extends Activity {
}
