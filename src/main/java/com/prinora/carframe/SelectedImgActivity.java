package com.prinora.carframe;

import android.app.Activity;

/** The screen that the exit screen's No button returns to. */
public class SelectedImgActivity extends Activity {
}
