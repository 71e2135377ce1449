package com.sellelia.focusapp.train.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellelia.focusapp.R;

/**
 * The quiz start page of the old lesson list (TrainSystemAttActivity1), which opens it with no
 * extras: it shows the quiz layout with its title and goes back with the arrow.
 */
public class ReadyQuizActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_ready_quiz);
        ((TextView) findViewById(R.id.titleTextView)).setText("专注力测验");
        // The layout's read-connect part is hidden; this page shows only its title and the back
        // arrow.
        findViewById(R.id.readConnect).setVisibility(View.GONE);
        findViewById(R.id.backArrowImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this page; the page sets no result.
                finish();
            }
        });
    }
}
