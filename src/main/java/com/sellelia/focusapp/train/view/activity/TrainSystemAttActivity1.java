/*
 * An Android screen that lists lessons as an accordion, where each child of lessonLinearlayout is
 * one lesson. On start the first lesson's video section is expanded with an up arrow. Tapping a
 * lesson header collapses its video section if it is open; otherwise it collapses all lessons and
 * opens only the tapped one. Each lesson's three start labels launch the game box, toy and quiz
 * ready screens. backToTrain closes the screen.
 */
package com.sellelia.focusapp.train.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sellelia.focusapp.R;

public class TrainSystemAttActivity1 extends AppCompatActivity {
    /**
     * Container whose direct children are lesson items, each holding a folderConLayout header, a
     * videoLinearlayout section, an arrowImageView and three start labels.
     */
    private LinearLayout lessonLinearlayout;
    /**
     * Finishing pops this screen off the back stack; the single View parameter matches the
     * signature Android requires for click handlers declared in layout XML.
     */
    public void backToTrain(View view) {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_system_att1);

        this.lessonLinearlayout = findViewById(R.id.lessonLinearlayout);

        // Counted once here and reused inside the click listeners, so children added to the
        // container later are neither wired nor collapsed.
        int count = lessonLinearlayout.getChildCount();
        int index = 0;
        {
            // Index 0 is read before the loop, so the container needs at least one child or
            // currentView is null.
            View currentView = lessonLinearlayout.getChildAt(index);
            View folderConLayout = currentView.findViewById(R.id.videoLinearlayout);
            folderConLayout.setVisibility(View.VISIBLE);
            ImageView arrowImageView = currentView.findViewById(R.id.arrowImageView);
            arrowImageView.setImageResource(R.drawable.model_icon_arrowup);
        }
        for(index = 0; index < count; index++) {
            // Declared inside the loop, so each listener captures its own lesson rather than the
            // last one.
            View currentView = lessonLinearlayout.getChildAt(index);
            View folderConLayout = currentView.findViewById(R.id.folderConLayout);
            folderConLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    View videoLayout = currentView.findViewById(R.id.videoLinearlayout);
                    ImageView arrowImageView = currentView.findViewById(R.id.arrowImageView);
                    ConstraintLayout folderConLayout = currentView.findViewById(R.id.folderConLayout);
                    // Visible means open, so the tap only closes this lesson and leaves the others
                    // untouched.
                    if(videoLayout.getVisibility() == View.VISIBLE) {
                        videoLayout.setVisibility(View.GONE);
                        arrowImageView.setImageResource(R.drawable.model_icon_arrowdown);
                    } else {
                        // Collapsing every lesson first keeps at most one open; with lesson 0 open
                        // and three lessons, tapping lesson 2 hides 0, 1 and 2, then shows 2.
                        for(int videoLayoutIndex = 0; videoLayoutIndex < count; videoLayoutIndex++) {
                            View currentLayout = lessonLinearlayout.getChildAt(videoLayoutIndex);
                            View folderLayout = currentLayout.findViewById(R.id.videoLinearlayout);
                            ImageView arrowImage = currentLayout.findViewById(R.id.arrowImageView);
                            folderLayout.setVisibility(View.GONE);
                            arrowImage.setImageResource(R.drawable.model_icon_arrowdown);
                        }
                        videoLayout.setVisibility(View.VISIBLE);
                        arrowImageView.setImageResource(R.drawable.model_icon_arrowup);
                    }
                }
             });

            /*
                Start App UX.
             */
            View appUxOuter = currentView.findViewById(R.id.appUxOuter);
            // Each start label is looked up inside its own outer wrapper within the lesson.
            TextView startAppUxTextView = appUxOuter.findViewById(R.id.startAppUxTextView);
            View toyUxOuter = currentView.findViewById(R.id.toyUxOuter);
            TextView startToyUxTextView = toyUxOuter.findViewById(R.id.startToyUxTextView);
            View quizOuter = currentView.findViewById(R.id.quizOuter);
            TextView startQuizTextView = quizOuter.findViewById(R.id.startQuizTextView);


            // The intent carries no extras, so the same game box screen opens whichever lesson's
            // label was tapped; the toy and quiz labels below behave the same way.
            startAppUxTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TrainSystemAttActivity1.this, ReadyGameBoxActivity.class);
                    startActivity(intent);
                }
            });

            startToyUxTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TrainSystemAttActivity1.this, ReadyToyActivity.class);
                    startActivity(intent);
                }
            });

            startQuizTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TrainSystemAttActivity1.this, ReadyQuizActivity.class);
                    startActivity(intent);
                }
            });
        }



    }
}
