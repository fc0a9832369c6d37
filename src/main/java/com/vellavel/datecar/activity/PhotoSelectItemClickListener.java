/*
 * Toggles selection of a tapped image in ShowImageActivity, keeping the path list selectedImages
 * and the adapter's marks in step. Tapping an already selected path deselects it. New picks after
 * the first are capped so the selection plus the photos already held stays at most 8. Whether
 * photoSize or carPhotoSize is -1 decides which held count applies.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.util.UserInfoDao;

class PhotoSelectItemClickListener implements AdapterView.OnItemClickListener {
    final ShowImageActivity activity;

    PhotoSelectItemClickListener(final ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first pick is added without any limit check.
        if (activity.selectedImages.size() == 0) {
            activity.selectedImages.add(activity.imagePaths.get(position));
            activity.imageAdapter.addSelected(position, activity.selectedImages);
        } else if (activity.selectedImages.contains(activity.imagePaths.get(position))) {
            activity.selectedImages.remove(activity.imagePaths.get(position));
            activity.imageAdapter.removeSelected(position);
        } else {
            // Example: with carPhotoSize 3 and 5 images selected, 5 + 3 = 8, so the pick is
            // refused and the toast allows at most 8 - 3 = 5.
            if (activity.photoSize == -1) {
                if (activity.selectedImages.size() + activity.carPhotoSize >= 8) {
                    int count = 8 - activity.carPhotoSize;
                    UserInfoDao.showToast(activity, "最多允许在勾选" + count + "张");
                } else {
                    activity.selectedImages.add(activity.imagePaths.get(position));
                    activity.imageAdapter.addSelected(position, activity.selectedImages);
                }
            } else if (activity.carPhotoSize == -1) {
                if (activity.selectedImages.size() + activity.photoSize >= 8) {
                    int count = 8 - activity.photoSize;
                    UserInfoDao.showToast(activity, "最多允许在勾选" + count + "张");
                } else {
                    activity.selectedImages.add(activity.imagePaths.get(position));
                    activity.imageAdapter.addSelected(position, activity.selectedImages);
                }
            }
        }
    }
}
