/*
 * Intro page four: after the base clearTitle, sets its own title string and image, ignoring any
 * exception raised while doing so.
 */
package app.ui.fragment;

import com.app.tv.mediacasttv.R;

public class Intro4Fragment extends IntroPageFragment{
    @Override
    public void clearTitle() {
        super.clearTitle();
        try {
            this.titleView.setText(R.string.intro4_title);
            this.imageView.setImageResource(R.drawable.intro_image_4);
        } catch (Exception e) {
        }
    }
}
