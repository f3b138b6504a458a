package com.mf.CraftDragon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The splash screen that both consent paths reach. It hands on to the game's screen and closes,
 * so Back from the game cannot return to it.
 */
public class SplashActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(SplashActivity.this, UnityPlayerActivity.class));
        this.finish();
    }
}
