/*
 * Welcome intro screen built on AppIntro2; all four callbacks are empty, so this code adds no
 * slides and handles no navigation.
 */
package com.talbevio.news.view.activity;

import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro2;

/**
 * description:欢迎界面
 */
public class WelcomeActivity extends AppIntro2 {

    @Override
    public void onSlideChanged() {

    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void onNextPressed() {

    }

    @Override
    public void onDonePressed() {

    }

}
