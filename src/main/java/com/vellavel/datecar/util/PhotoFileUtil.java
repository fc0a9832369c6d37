/*
 * Names new JPEG photos with a random UUID inside a carmeetPlate folder under the storage root,
 * creating the folder but not the file.
 */
package com.vellavel.datecar.util;

import java.io.File;
import java.util.UUID;

public class PhotoFileUtil {
	
	public static File createPhotoFile(){
		return new File(getPhotoDir().getAbsolutePath() + "/" + UUID.randomUUID() + ".jpg");
	}
	
	public static File getPhotoDir(){
		String str = StorageUtil.getStorageRoot() + "/carmeet/carmeetPlate/";
		File file = new File(str);
		if(!file.exists()){
			file.mkdirs();
		}
		return file;
	}

}
