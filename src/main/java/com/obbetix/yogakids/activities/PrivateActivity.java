/*
 * Supplies the private_activity layout id to BaseActivity and adds no behavior of its own.
 */
package com.obbetix.yogakids.activities;

import android.os.Bundle;

import com.obbetix.yogakids.R;

public class PrivateActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.private_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
