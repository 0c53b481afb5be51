/*
 * A title bar built in code as a RelativeLayout with three children: a back image on the left, a
 * centred title, and a right text. Every click on them goes through the single onClick. The back
 * image and the right text start hidden until a screen shows them. A click on the back image tells
 * the listener and then closes the newest screen registered with AppManager. The two texts only
 * reach the listener.
 */
package com.jalvomex.photovideo.photodev.CustLay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvomex.photovideo.photodev.R;
import com.jalvomex.photovideo.photodev.manager.AppManager;

import titlebar.OnTitleBarClickListener;

/** A screen's title bar: a back image on the left, a title in the middle, a text on the right. */
public class CustomTitleBar extends RelativeLayout implements View.OnClickListener {
    private final ImageView backImage;
    private final TextView textCenter;
    private final TextView textRight;
    private OnTitleBarClickListener listener;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar colour and the text colour both come from resources, so a theme change there
        // reaches every screen's bar.
        setBackgroundResource(R.color.bar);
        backImage = new ImageView(context);
        backImage.setImageResource(R.drawable.ic_back);
        // Both texts are added before the back image, so the back image is the last child.
        textCenter = addText(CENTER_IN_PARENT);
        textRight = addText(ALIGN_PARENT_RIGHT);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_LEFT);
        addView(backImage, params);
        backImage.setOnClickListener(this);
        // Screens that want a back image or a right text must set it VISIBLE after construction.
        setBackImageVisible(GONE);
        setTextRightVisible(GONE);
    }

    /**
     * Each text fills the bar's height, is centred with 24 px padding on each side, and uses this
     * bar as its click listener so onClick can tell which one was hit.
     */
    private TextView addText(int rule) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 0, 24, 0);
        text.setTextColor(getResources().getColor(R.color.bar_text, null));
        text.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(text, params);
        return text;
    }

    public void setTextCenter(int resId) {
        textCenter.setText(resId);
    }

    public void setBackImageVisible(int visibility) {
        backImage.setVisibility(visibility);
    }

    public void setTextRight(int resId) {
        textRight.setText(resId);
    }

    public void setTextRightVisible(int visibility) {
        textRight.setVisibility(visibility);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    /** Tells the listener; the back image then closes the screen. */
    @Override
    public void onClick(View view) {
        if (view == backImage) {
            if (listener != null) {
                listener.onBackImageClick();
            }
            // This runs whether or not a listener is set, and after it, so the listener's work
            // comes first. AppManager finishes the most recently registered screen.
            AppManager.getInstance().finishActivity();
        } else if (listener != null) {
            if (view == textCenter) {
                listener.onTextCenterClick();
            } else {
                listener.onTextRightClick();
            }
        }
    }
}
