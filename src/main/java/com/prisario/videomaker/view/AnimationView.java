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

    public AnimationView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    /**
     * Places the bitmap at (paramFloat3, paramFloat4) at size paramInt1 x paramInt2. Over 400 ms
     * it scales to paramFloat1 x paramFloat2 and moves to (paramFloat5, paramFloat6).
     */
    public final void animateBitmap(View field, Bitmap paramBitmap, int paramInt1, int paramInt2, float paramFloat1, float paramFloat2, 
		float paramFloat3, float paramFloat4, float paramFloat5, float paramFloat6) {
        setVisibility(0);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(paramBitmap);
        imageView.setLayoutParams(new AbsoluteLayout.LayoutParams(paramInt1, paramInt2, (int) paramFloat3, (int) paramFloat4));
        addView(imageView);
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, paramFloat5 - paramFloat3, 0.0F, paramFloat6 - paramFloat4);
        // Scale factors are target size over start size. For example, 200 px down to 100 px gives
        // 0.5. The pivot is the image's top-left corner.
        animationSet.addAnimation(new ScaleAnimation(1.0F, paramFloat1 / paramInt1, 1.0F, paramFloat2 / paramInt2));
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(400L);
        // Fill-after holds the image at its end state until AnimationEndListener receives it with
        // field.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new AnimationEndListener(this, field, imageView));
        imageView.startAnimation(animationSet);
    }
}
