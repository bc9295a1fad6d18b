/*
 * Lets the user pick a text template for an image or video frame and type a main and an extra
 * line, previewed over the filtered picture. onToggle maps the template buttons to mould values 0
 * to 9 and the plain button to -1, and keeps TextEditView's colour in step. onCreate builds the
 * preview from the "path", "isImage", "angle" and "filter" extras and restores the previous mould
 * and texts. OK returns the mould, plus both texts whenever a template is chosen, in a RESULT_OK
 * intent.
 */
package com.prisario.videomaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prisario.videomaker.util.BitmapFilter;
import com.prisario.videomaker.util.ImageUtils;
import com.prisario.videomaker.view.ImageViewGroup;
import com.prisario.videomaker.view.OnToggleListener;
import com.prisario.videomaker.view.TextEditView;

import movie.video.videomakerdkjq.R;

public class TextActivity extends BaseActivity implements OnToggleListener
{
    private TextEditView textEditView;
    private ImageViewGroup imageGroup;
    /**
     * -1 means no template; 0 to 9 select a template and its colour in TextEditView.
     */
    private int mould = -1;

    public void TextonClick(View view)
    {
        switch (view.getId())
        {
            case R.id.text_activity_back:
                onBackPressed();
                break;
            case R.id.text_activity_ok:
                Intent data = new Intent();
                data.putExtra("mould", mould);
                // With a template chosen, at least one of the two texts must be filled in. If both
                // are empty, text_error is shown and the screen stays open with no result.
                if (mould != -1)
                {
                    String textTitle = textEditView.getMainText();
                    String deputyTitle = textEditView.getExtraText();
                    if (TextUtils.isEmpty(textTitle) && TextUtils.isEmpty(deputyTitle))
                    {
                        showToast(R.string.text_error);
                        break;
                    }
                    data.putExtra("textTitle", textTitle);
                    data.putExtra("deputyTitle", deputyTitle);
                }
                // With mould -1, the intent carries only the mould and no texts.
                setResult(RESULT_OK, data);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onToggle(int resId, boolean selected)
    {
        // Only selection events change the mould; deselection is ignored. An id outside the list
        // keeps the old mould but still applies its colour again.
        if (selected)
        {
            switch (resId)
            {
                case R.id.text_activity_mould:
                    mould = -1;
                    break;
                case R.id.text_activity_mould1:
                    mould = 0;
                    break;
                case R.id.text_activity_mould2:
                    mould = 1;
                    break;
                case R.id.text_activity_mould3:
                    mould = 2;
                    break;
                case R.id.text_activity_mould4:
                    mould = 3;
                    break;
                case R.id.text_activity_mould5:
                    mould = 4;
                    break;
                case R.id.text_activity_mould6:
                    mould = 5;
                    break;
                case R.id.text_activity_mould7:
                    mould = 6;
                    break;
                case R.id.text_activity_mould8:
                    mould = 7;
                    break;
                case R.id.text_activity_mould9:
                    mould = 8;
                    break;
                case R.id.text_activity_mould10:
                    mould = 9;
                    break;
                default:
                    break;
            }
            textEditView.selectColor(mould);
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        textEditView = (TextEditView) findViewById(R.id.text_edit_view);
        imageGroup = (ImageViewGroup) findViewById(R.id.text_image_group);
        imageGroup.setListener(this);

        // 获取图片
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");
        // A missing extra yields mould 0, the first template, not -1.
        mould = intent.getIntExtra("mould", 0);

        Bitmap cropBitmap;
        Bitmap thumbnail;
        // 判断是否是图片
        if (intent.getBooleanExtra("isImage", false))
        {
            thumbnail = ImageUtils.decodeThumbnail(path, false);
            thumbnail = BitmapFilter.rotateBitmap(thumbnail, intent.getIntExtra("angle", 0));
        } else
        {
            thumbnail = ImageUtils.getVideoThumbnail(this, path);
        }
        int filter = getIntent().getIntExtra("filter", 0);
        // The filter is always applied, with 0 when the extra is absent.
        cropBitmap = BitmapFilter.applyFilter(thumbnail, filter);

        textEditView.setCropImage(cropBitmap);
        // The button index is mould + 1, so mould -1 selects child 0 and mould 3 selects child 4.
        // The colour is then set directly as well.
        imageGroup.clickChild(mould + 1);
        textEditView.selectColor(mould);
        // Prefills the two texts from the "title" and "deputy" extras.
        textEditView.setMainText(getIntent().getStringExtra("title"));
        textEditView.setExtraText(getIntent().getStringExtra("deputy"));
    }
}
