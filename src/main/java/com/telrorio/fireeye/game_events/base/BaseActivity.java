package com.telrorio.fireeye.game_events.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Subclasses give the layout id and the view setup; the views are bound before initView runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int setView();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setView());
        ButterKnife.bind(this);
        initView();
    }
}
