/*
 * Shows the server error layout and does nothing else.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SpinMasterServerErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_error);
    }
}
