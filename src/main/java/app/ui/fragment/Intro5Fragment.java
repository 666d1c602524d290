/*
 * Intro page five: after the base clearTitle, sets its own title string and image, ignoring any
 * exception raised while doing so.
 */
package app.ui.fragment;

import com.app.tv.mediacasttv.R;

public class Intro5Fragment extends IntroPageFragment{

    @Override
    public void clearTitle(){
        super.clearTitle();

        try {
            this.titleView.setText(R.string.intro5_title);
            this.imageView.setImageResource(R.drawable.image_intro_5);
        } catch (Exception e) {
        }
    }
}
