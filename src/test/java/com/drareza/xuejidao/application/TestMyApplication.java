package com.drareza.xuejidao.application;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Robolectric's Application for the tests: utilcode keeps its settings object in a static field that
 * outlives a test, so each test starts from empty settings, as a new install does.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        Utils.init(this);
        SPStaticUtils.clear();
        super.onCreate();
    }
}
