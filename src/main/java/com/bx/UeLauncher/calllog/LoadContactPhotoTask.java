/*
 * Posted by CallDetailActivity.onResume to fill the header photo. It finds the contact id for the
 * number with "+86" removed and shows that contact's photo, or a default large photo.
 */
package com.bx.UeLauncher.calllog;

import android.graphics.Bitmap;

import com.bx.UeLauncher.device.AppUtils;
import com.bx.UeLauncher.query.Applicaiton.Utils;
import com.example.uephone.launcher.R;

// 联系人头像的加载
final class LoadContactPhotoTask implements Runnable {
    private CallDetailActivity activity;

    LoadContactPhotoTask(CallDetailActivity paramCallDetailActivity) {
        this.activity = paramCallDetailActivity;
    }

    @Override
    public final void run() {
        String str = Utils.getInstance().getPerSonContactId(this.activity, this.activity.number.replace("+86", ""));
        // With no matching contact, the image view is left unchanged.
        if (str != null) {
            Bitmap localBitmap = AppUtils.contactPhoto(this.activity, str);
            if (localBitmap == null)
                this.activity.photoView.setImageResource(R.drawable.photo_big);
            else {
                // Clears the view's background so only the photo shows.
                this.activity.photoView.setBackgroundColor(0);
                this.activity.photoView.setImageBitmap(localBitmap);
            }
        }
    }
}
