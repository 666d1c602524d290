/*
 * Third intro page: after the base reset it restores its own title and picture, ignoring any
 * exception raised while setting them.
 */
package app.ui.fragment;

import com.app.tv.mediacasttv.R;

public class Intro3Fragment extends IntroPageFragment {
    @Override
    public void clearTitle() {
        super.clearTitle();
        try {
            titleView.setText(R.string.intro3_title);
            imageView.setImageResource(R.drawable.intro_image_3);
        } catch (Exception ignored) {

        }
    }
}
