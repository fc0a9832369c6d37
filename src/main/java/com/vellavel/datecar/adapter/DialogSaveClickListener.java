/*
 * Handles the long-press menu for a chat image. Item 1 switches the chat screen and its adapter
 * into multi-select delete mode. Any other item saves the image to the gallery and shows a toast.
 */
package com.vellavel.datecar.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.entity.Message;
import com.vellavel.datecar.util.ImageFileUtil;

class DialogSaveClickListener implements DialogInterface.OnClickListener{

    private final Message message;
    private final boolean decode;
    final SaveDeleteLongClickListener host;

    DialogSaveClickListener(SaveDeleteLongClickListener host,boolean decode,Message message){
        this.host = host;
        this.decode = decode;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both the screen and the adapter enter the mode, so the screen's controls and the rows'
        // checkboxes change together.
        if(which==1){
            host.adapter.context.enterDeleteMode();
            host.adapter.enterSelectMode();
        }else {
            // decode chooses how the bitmap is built from the message text:
            // ImageFileUtil.loadBitmap when true, ImageLoader otherwise.
            if(decode){
                host.adapter.context.saveImageToGallery(ImageFileUtil.loadBitmap(message.getMessage()));
            }else{
                host.adapter.context.saveImageToGallery(ImageLoader.getInstance().loadImageSync(message.getMessage()));
            }
            // The toast is shown once saveImageToGallery returns, whichever way the bitmap was
            // built.
            Toast.makeText(host.adapter.context.getApplicationContext(),"图片保存成功，请到您的相册查看",Toast.LENGTH_LONG).show();
        }
    }
}
