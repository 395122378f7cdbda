/*
 * Watches display changes for a 180-degree flip of a landscape screen and toggles the frame
 * rotation flag in the view model.
 */
package com.cloud.viewmodel.platform;

import android.content.res.Configuration;

import com.welbenia.common.mvvm.BaseApplication;

import camera.OrientationListener;

public final class DisplayRotationListener extends OrientationListener {

    public final CameraViewModel viewModel;

    public DisplayRotationListener(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        try {
            // 获取当前视图方向
            int rotation = viewModel.windowManager.getDefaultDisplay().getRotation();
            int orientation = BaseApplication.INSTANCE.getResources().getConfiguration().orientation;

            // Rotation constants run from 0 to 3, so a difference of 2 is a half turn. Example:
            // ROTATION_90 (1) to ROTATION_270 (3) in landscape toggles the flag, and flipping back
            // toggles it again.
            if (Math.abs(rotation - viewModel.displayRotation) == 2 && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                viewModel.displayRotation = rotation;
                viewModel.processingEnabled.set(!viewModel.processingEnabled.get());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
