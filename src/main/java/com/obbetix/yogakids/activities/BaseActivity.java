/*
 * Gives every activity its screen at creation: a subclass returns a layout resource, and onCreate
 * sets it as the content view once the platform's own setup has run.
 */
package com.obbetix.yogakids.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets the layout named by getLayoutId as the content view.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
