/*
 * Second intro page: after the base reset it sets its own title and image, and any exception from
 * those calls is silently dropped.
 */
package app.ui.fragment;

import com.app.tv.mediacasttv.R;

public class Intro2Fragment extends IntroPageFragment {
    @Override
    public void clearTitle() {
        super.clearTitle();
        try {
            titleView.setText(R.string.intro2_title);
            imageView.setImageResource(R.drawable.intro_image_2);
        } catch (Exception ignored) {

        }
    }
}
