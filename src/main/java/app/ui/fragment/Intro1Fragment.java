/*
 * First intro page: after the base reset, it sets this page's title text and image, printing any
 * exception instead of throwing it.
 */
package app.ui.fragment;

import com.app.tv.mediacasttv.R;

public class Intro1Fragment extends IntroPageFragment {
    @Override
    public void clearTitle() {
        super.clearTitle();
        try {
            titleView.setText(R.string.intro1_title);
            imageView.setImageResource(R.drawable.intro_image_1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
