package com.telrorio.fireeye.game_events.base;

/**
 * Base of the screens that host fragment pages; same contract as BaseActivity.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
