/*
 * Shows an image with its filter applied, lets the user turn it in 90-degree steps, and on OK
 * saves a rotated copy. onCreate decodes the file from the "path" extra and applies the "filter"
 * and starting "angle" extras. Each press of the rotate button rotates sourceBitmap afresh by the
 * new total angle. If the angle differs from the start on OK, saveRotatedImage writes a new JPEG
 * under AppPaths.IMAGE_DIR, and its path returns as the "path" extra with RESULT_OK.
 */
package com.prisario.videomaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prisario.videomaker.util.AppPaths;
import com.prisario.videomaker.util.BitmapFilter;
import com.prisario.videomaker.util.FileUtils;
import com.prisario.videomaker.util.ImageUtils;
import com.prisario.videomaker.util.LogUtil;

import java.io.FileOutputStream;

import movie.video.videomakerdkjq.R;

public class RotationActivity extends BaseActivity
{
    private ImageView imageView;
    /**
     * Filtered but unrotated. Every turn starts from it, so rotations never stack on an already
     * rotated copy.
     */
    private Bitmap sourceBitmap;
    private Bitmap rotatedBitmap;
    private String path;
    /**
     * The total turn in degrees; after any press it is one of 0, 90, 180 or 270.
     */
    private int angle;
    /**
     * The angle the screen opened with; OK compares against it to decide whether to save.
     */
    private int originalAngle;
    private int filter;

    /**
     * Decodes the file again and rotates it, so the saved JPEG carries the rotation but not the
     * preview's filter. Quality is 100. Returns null if decoding or writing failed.
     */
    private String saveRotatedImage()
    {
        Bitmap decoded = ImageUtils.decodeThumbnail(path, false);
        Bitmap bitmap = BitmapFilter.rotateBitmap(decoded, angle);

        FileOutputStream outputStream = null;
        // The name embeds the current time in milliseconds, so each save gets a new file name.
        String savedPath = AppPaths.IMAGE_DIR + "IMG_" + System.currentTimeMillis() + ".jpg";
        LogUtil.logInfo(this, savedPath);
        try
        {
            FileUtils.createFile(savedPath);
            outputStream = new FileOutputStream(savedPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (Exception e)
        {
            e.printStackTrace();
            // null tells onClickRotation that no file was written.
            savedPath = null;
        } finally
        {
            try
            {
                outputStream.close();
            } catch (Exception ignored)
            {
            }
        }
        return savedPath;
    }

    public void onClickRotation(View view)
    {
        switch (view.getId())
        {
            case R.id.rotation_activity_back:
            {
                finish();
            }
            break;
            case R.id.rotation_activity_ok:
            {
                Intent intent;
                // An unchanged angle finishes without setting a result.
                if (originalAngle != angle)
                {
                    intent = new Intent();
                    intent.putExtra("path", saveRotatedImage());
                    // A file that could not be written leaves the default result too.
                    if (intent.getStringExtra("path") != null)
                    {
                        setResult(RESULT_OK, intent);
                    }
                }
                finish();
            }
            break;
            case R.id.rotation_activity_rotate:
            {
                // Wraps back to zero: (270 + 90) % 360 = 0.
                angle = (angle + 90) % 360;
                // sourceBitmap is null when decoding failed; the angle still advances, but nothing
                // is drawn.
                if (sourceBitmap != null)
                {
                    rotatedBitmap = BitmapFilter.rotateBitmap(sourceBitmap, angle);
                    imageView.setImageBitmap(rotatedBitmap);
                }
            }
            break;
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rotation_activity);
        imageView = (ImageView) findViewById(R.id.rotation_activity_imageView);
        path = getIntent().getStringExtra("path");
        angle = getIntent().getIntExtra("angle", 0);
        // Negative angles from the caller are treated as 0.
        if (angle < 0)
        {
            angle = 0;
        }
        originalAngle = angle;
        Bitmap rotatedBitmap = null;
        filter = getIntent().getIntExtra("filter", 0);
        sourceBitmap = ImageUtils.decodeThumbnail(path, false);
        // A negative filter skips filtering, while 0, the default, still goes through applyFilter.
        if (filter >= 0)
        {
            sourceBitmap = BitmapFilter.applyFilter(sourceBitmap, filter);
        }
        if (angle > 0)
        {
            rotatedBitmap = BitmapFilter.rotateBitmap(sourceBitmap, angle);
        }

        // Shows the rotated copy when the start angle is above 0, and otherwise the filtered
        // source.
        if (rotatedBitmap != null)
        {
            imageView.setImageBitmap(rotatedBitmap);
        } else if (sourceBitmap != null)
        {
            imageView.setImageBitmap(sourceBitmap);
        }
    }
}
