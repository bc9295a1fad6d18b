package com.prisario.videomaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

public class AnimationView extends AbsoluteLayout {
    public AnimationView(Context context) {
        super(context);
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Places the bitmap at (startX, startY) at size width x height. Over 400 ms
     * it scales to endWidth x endHeight and moves to (endX, endY).
     */
    public final void animateBitmap(View nextView, Bitmap bitmap, int width, int height, float endWidth, float endHeight, 
		float startX, float startY, float endX, float endY) {
        setVisibility(View.VISIBLE);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, (int) startX, (int) startY));
        addView(imageView);
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, endX - startX, 0.0F, endY - startY);
        // Scale factors are target size over start size. For example, 200 px down to 100 px gives
        // 0.5. The pivot is the image's top-left corner.
        animationSet.addAnimation(new ScaleAnimation(1.0F, endWidth / width, 1.0F, endHeight / height));
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(400L);
        // Fill-after holds the image at its end state until AnimationEndListener receives it with
        // nextView.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new AnimationEndListener(this, nextView, imageView));
        imageView.startAnimation(animationSet);
    }
}
