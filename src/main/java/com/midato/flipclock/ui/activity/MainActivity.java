package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only an intent target: the home screen is ui.NewMainActivity ("新版首页"), so this passes its
 * intent and extras on to it and closes.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getIntent()).setClassName(this, "com.midato.flipclock.ui.NewMainActivity"));
        finish();
    }
}
